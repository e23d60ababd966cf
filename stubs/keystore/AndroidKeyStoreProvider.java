/*
 * Registers two service factories whose Store and Generator instances share the provider's single
 * keys map. Generating a key writes it under the spec's alias, and the KeyStore view reads, lists
 * and deletes entries in that map, so a key can be found only while this provider object stays
 * installed.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android Keystore, a device feature that Robolectric lacks (test and start use only;
 * the app never installs it). A plain JCA provider named "AndroidKeyStore":
 * - KeyStore "AndroidKeyStore": the keys are held in memory by this provider object;
 * - KeyGenerator "AES": makes a random AES key of the spec's size (128 when unset, as on Android)
 *   from a KeyGenParameterSpec and keeps it under the spec's alias.
 * Keys are plain SecretKeySpec, so the ciphers already installed serve them: the JVM's AES/GCM for
 * MasterKey and Tink's keystore AEAD; "AES/CBC/PKCS7Padding" (and "AES" given an IV, which ECB leaves
 * unused, as on Android) come from the BouncyCastle provider that Robolectric installs, so no cipher
 * name needs mapping here.
 * Nothing enforces the spec's purposes, modes or authentication.
 */
public final class AndroidKeyStoreProvider extends Provider {
  public static final String NAME = "AndroidKeyStore";

  final Map<String, SecretKey> keys = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super(NAME, "1.0", "in-memory stand-in for the Android Keystore");
    add("KeyStore", NAME, Store::new);
    add("KeyGenerator", "AES", Generator::new);
  }

  /** Installs a fresh provider (no keys) unless one of this class is installed already. */
  public static void install() {
    if (!(Security.getProvider(NAME) instanceof AndroidKeyStoreProvider)) {
      Security.removeProvider(NAME);
      Security.addProvider(new AndroidKeyStoreProvider());
    }
  }

  private void add(String type, String algorithm, Supplier<Object> make) {
    putService(new Service(this, type, algorithm, getClass().getName(), null, null) {
      @Override
      public Object newInstance(Object parameter) {
        return make.get();
      }
    });
  }

  private final class Store extends KeyStoreSpi {
    @Override
    public Key engineGetKey(String alias, char[] password) {
      return keys.get(alias);
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
        throws KeyStoreException {
      if (!(key instanceof SecretKey)) {
        throw new KeyStoreException("only secret keys are held");
      }
      keys.put(alias, (SecretKey) key);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
      throw new KeyStoreException("encoded keys are not held");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
      throw new KeyStoreException("certificates are not held");
    }

    @Override
    public void engineDeleteEntry(String alias) {
      keys.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
      return Collections.enumeration(keys.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      return keys.containsKey(alias);
    }

    @Override
    public int engineSize() {
      return keys.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      return keys.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
      throw new UnsupportedOperationException("the keys stay in memory");
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
      // the keys are already in memory
    }
  }

  private final class Generator extends KeyGeneratorSpi {
    private KeyGenParameterSpec spec;
    private SecureRandom random;

    @Override
    protected void engineInit(SecureRandom random) {
      throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
      if (!(params instanceof KeyGenParameterSpec)) {
        throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
      }
      this.spec = (KeyGenParameterSpec) params;
      this.random = random != null ? random : new SecureRandom();
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
      throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
    }

    @Override
    protected SecretKey engineGenerateKey() {
      if (spec == null) {
        throw new IllegalStateException("not initialized");
      }
      byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 128) / 8];
      random.nextBytes(bytes);
      // Android's keystore keys give null from getEncoded(), but a SecretKeySpec here hands out
      // its raw bytes.
      SecretKey key = new SecretKeySpec(bytes, "AES");
      keys.put(spec.getKeystoreAlias(), key);
      return key;
    }
  }
}
