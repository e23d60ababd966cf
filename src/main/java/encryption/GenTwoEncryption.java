/*
 * Provides the two halves of encryption type 1: getSecretKey hands callers one keystore AES key
 * for string ciphers, and openInput turns a file written through EncryptedFile back into a
 * plaintext stream. The keystore instance comes from KeyStoreFactory on the first key request and
 * is reused afterwards.
 */
package encryption;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKey;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

// Encryption type 1: strings under an AES key kept in the Android Keystore (AES/CBC/PKCS7Padding),
// files through EncryptedFile under the master key.
public final class GenTwoEncryption {
  private static final String KEY_ALIAS = "gen2_key";

  public final Context context;
  public final Lazy keyStore = LazyKt.lazy(KeyStoreFactory.INSTANCE);

  public GenTwoEncryption(Context context) {
    this.context = context;
  }

  // The key is made on first use and then read back from the keystore; one caller at a time, so that
  // workers starting together make one key (the app holds one EncryptionManager, so one of these).
  public synchronized SecretKey getSecretKey() throws GeneralSecurityException, IOException {
    KeyStore store = (KeyStore) keyStore.getValue();
    // A KeyStore must be loaded before it can be queried; the Android keystore takes no stream or
    // password, hence null.
    store.load(null);
    if (store.containsAlias(KEY_ALIAS)) {
      return (SecretKey) store.getKey(KEY_ALIAS, null);
    }
    // With the AndroidKeyStore provider, generateKey also stores the key under KEY_ALIAS, so the
    // next call finds it by alias and needs no separate store step.
    KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
    // Ciphers may use this key only as declared here: CBC with PKCS7 padding, for encrypting and
    // decrypting.
    generator.init(
        new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .build());
    return generator.generateKey();
  }

  // The decrypting stream of a file written by EncryptionManager.encryptFile/writeEncryptedBytes, or null when it is absent.
  public FileInputStream openInput(File file) throws GeneralSecurityException, IOException {
    if (!file.exists()) {
      // An absent file gives null rather than an exception, so callers must check the result.
      return null;
    }
    MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
    return new EncryptedFile.Builder(context, file, masterKey, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB)
        .build()
        .openFileInput();
  }
}
