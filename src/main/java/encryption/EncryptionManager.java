/*
 * Decrypts files, byte buffers and strings under two key schemes, and encrypts new data only under
 * the second. Each decrypting method branches on the encryption type and pulls either the
 * password-derived KeyMaterial or the GenTwoEncryption provider from a Lazy field, so neither is
 * built until a call needs it. Type 0 data is read through an "AES" Cipher with the stored key and
 * IV. Type 1 data goes through the provider's stream or secret key, or through Jetpack Security's
 * EncryptedFile when writing. Checked exceptions that escape are rethrown unchecked through
 * sneakyThrow.
 */
package encryption;

import kotlin.io.CloseableKt;

import androidx.security.crypto.EncryptedFile;

import androidx.security.crypto.MasterKey;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.io.ByteStreamsKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Encryption type 0 uses the password-derived key, type 1 the second-generation scheme.
public final class EncryptionManager {
  /**
   * KeyMaterialFactory reads this through its owner reference to open shared preferences and to
   * build GenTwoEncryption.
   */
  public final Context context;
  /**
   * After the first read this holds a GenTwoEncryption, which the factory's default branch builds.
   */
  public final Lazy gen2Provider;
  /**
   * After the first read this holds a KeyMaterial; every use casts it, so the factory's type 0
   * branch must keep returning that type.
   */
  public final Lazy gen1Provider;

  public EncryptionManager(Context context) {
    this.context = context;

    // Type 1 reaches the factory's default branch and type 0 selects the password-derived key.
    // Kotlin's lazy runs in synchronized mode by default, so concurrent first reads build each
    // value once and the constructor itself does no key work.
    KeyMaterialFactory gen2Factory = new KeyMaterialFactory(this, 1);
    this.gen2Provider = LazyKt.lazy(gen2Factory);
    KeyMaterialFactory gen1Factory = new KeyMaterialFactory(this, 0);
    this.gen1Provider = LazyKt.lazy(gen1Factory);
  }

  /**
   * Hashes the UTF-8 bytes with MD5 and returns 32 lowercase hex digits, or null when MD5 is
   * unavailable.
   */
  public String md5Hex(String value) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      Charset cs = Charsets.UTF_8;
      byte[] bytes = value.getBytes(cs);
      md.update(bytes);
      byte[] digest = md.digest();

      StringBuilder hex = new StringBuilder();
      for (int i = 0; i < digest.length; i++) {
        // Masking with 0xFF stops sign extension: without it a byte of -1 would print as ffffffff
        // instead of ff.
        String hexByte = Integer.toHexString(digest[i] & 0xFF);
        // Pads single digits, so byte 0x0A becomes "a" and then "0a", keeping every byte at two
        // characters.
        while (hexByte.length() < 2) {
          hexByte = "0" + hexByte;
        }
        hex.append(hexByte);
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Decrypts a whole file into memory. Type 0 wraps the file in a CipherInputStream, and type 1
   * copies whatever stream the provider opens. A null provider stream, an unknown type or a logged
   * type 0 failure all return null, while type 1 failures propagate to the caller.
   */
  public byte[] readDecryptedFile(File file, int encryption) {
    try {
      byte[] decryptedData;
      decryptedData = null;
      if (encryption != 0) {
        if (encryption != 1) {
          Log.e("EncryptionManager", "Invalid encryption type");
        } else {
          GenTwoEncryption provider = getGen2Provider();

          FileInputStream inputStream = provider.openInput(file);
          if (inputStream != null) {
            Throwable throwable = null;
            try {
              ByteArrayOutputStream baos = new ByteArrayOutputStream();
              // Copies in 8 KB chunks, but the whole plaintext ends up in one array, so memory use
              // grows with file size.
              ByteStreamsKt.copyTo(inputStream, baos, 8 * 1024);
              baos.flush();
              decryptedData = baos.toByteArray();
            } catch (Throwable tt) {
              throwable = tt;
              throw tt;
            } finally {
              // closeFinally closes the stream and attaches any close failure as suppressed to the
              // first error, as try-with-resources would.
              CloseableKt.closeFinally(inputStream, throwable);
            }
          }
        }
      } else {
        KeyMaterial keyM = (KeyMaterial) gen1Provider.getValue();

        try {
          FileInputStream fis = new FileInputStream(file);
          Throwable throwable = null;
          try {
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec secret = keyM.secretKey;
            IvParameterSpec iv = keyM.ivSpec;
            cipher.init(Cipher.DECRYPT_MODE, secret, iv);
            CipherInputStream cis = new CipherInputStream(fis, cipher);

            Throwable cipherThrowable = null;
            try {
              ByteArrayOutputStream baos = new ByteArrayOutputStream();
              ByteStreamsKt.copyTo(cis, baos, 8 * 1024);
              baos.flush();
              // Returns directly on success, so the method reaches the final return of
              // decryptedData (still null) only when this path fails.
              return baos.toByteArray();
            } catch (Throwable tt) {
              cipherThrowable = tt;
              throw tt;
            } finally {
              // The streams close innermost first: the cipher stream here, then the file stream in
              // the outer finally.
              CloseableKt.closeFinally(cis, cipherThrowable);
            }
          } catch (Throwable tt) {
            throwable = tt;
            throw tt;
          } finally {
            CloseableKt.closeFinally(fis, throwable);
          }
        } catch (Exception e) {
          // Only Exception is caught, so an Error still reaches the outer sneakyThrow; after
          // logging, the method returns null.
          Log.e("Gen1Encryption", "decryption exception", e);
        }
      }

      return decryptedData;
    } catch (Throwable undeclared) {
      // Rethrows unchanged, including a checked IOException from the type 1 copy, without
      // declaring it.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Decrypts a Base64 string. Type 1 uses the given Base64 IV with the provider's key under
   * AES/CBC/PKCS7Padding, and reports every failure, blank input included, as the literal
   * "Failed". Any type other than 0 and 1 also yields "Failed". Type 0 ignores ivString, uses the
   * stored IV, and reports failure as an empty string, so callers must test for both results.
   */
  public String decryptString(int encryption, String cipherString, String ivString) {
    String plainText;
    String secret;
    Charset cs;
    byte[] secretBytes;
    byte[] ivBytes;
    String failure;
    failure = "Failed";
    if (encryption != 0) {
      if (encryption == 1) {
        GenTwoEncryption provider = getGen2Provider();

        // isBlank treats whitespace-only text as blank, so an input of " " returns "Failed"
        // without touching the key.
        if (!StringsKt.isBlank(cipherString)) {
          try {
            SecretKey key = provider.getSecretKey();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            secretBytes = Base64.decode(cipherString, Base64.DEFAULT);
            ivBytes = Base64.decode(ivString, Base64.DEFAULT);

            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);

            // doFinal strips PKCS7 padding and throws on malformed padding; the catch below turns
            // that into null and then "Failed".
            byte[] decodeBytes = cipher.doFinal(secretBytes);

            cs = Charsets.UTF_8;
            secret = new String(decodeBytes, cs);
          } catch (Exception ignored) {
            secret = null;
          }
        } else {
          secret = null;
        }
        if (secret != null) return secret;

        return failure;
      } else {
        return failure;
      }
    }
    KeyMaterial km = (KeyMaterial) gen1Provider.getValue();

    try {
      Cipher cipher = Cipher.getInstance("AES");
      SecretKeySpec secretKey = km.secretKey;
      IvParameterSpec ivSpec = km.ivSpec;
      cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

      byte[] bytes = cipher.doFinal(Base64.decode(cipherString, Base64.DEFAULT));
      // Maps a null result to the same empty string used for a caught failure.
      if (bytes == null) return "";

      Charset charset = Charsets.UTF_8;
      plainText = new String(bytes, charset);
    } catch (Exception e) {
      Log.e("Gen1Encryption", "decryption exception", e);
      return "";
    }

    return plainText;
  }

  /**
   * Decrypts input into output by streaming, so the file is never held in memory. Type 1 copies
   * the provider's stream and does nothing if that stream is null, and type 0 decrypts through a
   * CipherInputStream. Any other type is ignored without a log. A type 0 failure is logged and can
   * leave a partly written output file, while a type 1 failure propagates.
   */
  public void decryptFile(File input, File output, int encryption) {
    try {
      if (encryption != 0) {
        if (encryption == 1) {
          GenTwoEncryption provider = getGen2Provider();

          FileInputStream inputStream = provider.openInput(input);
          if (inputStream != null) {
            Throwable throwable = null;
            try {
              // FileOutputStream creates output or truncates an existing file before the copy
              // starts.
              OutputStream outputStream = new FileOutputStream(output);
              Throwable outputThrowable = null;
              try {
                ByteStreamsKt.copyTo(inputStream, outputStream, 8 * 1024);
                outputStream.flush();
              } catch (Throwable tt) {
                outputThrowable = tt;
                throw tt;
              } finally {
                CloseableKt.closeFinally(outputStream, outputThrowable);
              }
            } catch (Throwable tt) {
              throwable = tt;
              throw tt;
            } finally {
              CloseableKt.closeFinally(inputStream, throwable);
            }
          }
        }
      } else {
        KeyMaterial keyM = (KeyMaterial) gen1Provider.getValue();

        try {
          FileInputStream fileInputStream = new FileInputStream(input);
          Throwable inputThrowable = null;
          try {
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec secret = keyM.secretKey;
            IvParameterSpec iv = keyM.ivSpec;
            cipher.init(Cipher.DECRYPT_MODE, secret, iv);
            CipherInputStream cipherInputStream = new CipherInputStream(fileInputStream, cipher);

            Throwable cipherThrowable = null;
            try {
              FileOutputStream fos = new FileOutputStream(output);
              Throwable outputThrowable = null;
              try {
                ByteStreamsKt.copyTo(cipherInputStream, fos, 8 * 1024);
              } catch (Throwable tt) {
                outputThrowable = tt;
                throw tt;
              } finally {
                CloseableKt.closeFinally(fos, outputThrowable);
              }
            } catch (Throwable tt) {
              cipherThrowable = tt;
              throw tt;
            } finally {
              CloseableKt.closeFinally(cipherInputStream, cipherThrowable);
            }
          } catch (Throwable tt) {
            inputThrowable = tt;
            throw tt;
          } finally {
            CloseableKt.closeFinally(fileInputStream, inputThrowable);
          }
        } catch (Exception e) {
          Log.e("Gen1Encryption", "failed to decrypt to file", e);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Encrypts only under the second-generation key, so the result pairs with decryptString type 1.
   * Initializing without an IV lets the cipher make a fresh one, read back with getIV. Any failure
   * is logged and returns null rather than an EncryptedString.
   */
  public EncryptedString encryptString(String value) {
    EncryptedString ret = null;
    GenTwoEncryption provider = getGen2Provider();

    try {
      SecretKey key = provider.getSecretKey();
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);

      byte[] strBytes = value.getBytes(Charsets.UTF_8);
      byte[] bytes = cipher.doFinal(strBytes);

      String cipherText = Base64.encodeToString(bytes, Base64.DEFAULT);
      // Flag 0 is Base64.DEFAULT, the same encoding that decryptString decodes for type 1.
      String iv = Base64.encodeToString(cipher.getIV(), 0);

      ret = new EncryptedString(cipherText, iv);
    } catch (Exception e) {
      Log.e("GenTwoEncryption", "encryption exception", e);
    }

    return ret;
  }

  /**
   * Triggers the lazy provider on the first call; every type 1 path and both writers go through
   * here.
   */
  public GenTwoEncryption getGen2Provider() {
    return (GenTwoEncryption) gen2Provider.getValue();
  }

  /**
   * Encrypts source into file, target first and source second, using EncryptedFile with AES256-GCM
   * in 4 KB segments under an AES256-GCM master key. Nothing happens when source does not exist.
   * An existing target is deleted first because EncryptedFile.openFileOutput refuses to write over
   * an existing file.
   */
  public void encryptFile(File file, File source) throws IOException {
    try {
      GenTwoEncryption provider = getGen2Provider();

      if (source.exists()) {
        if (file.exists()) {
          file.delete();
        }
        Context appContext = provider.context;
        // MasterKey.Builder creates the default master key in the Android Keystore on first use
        // and reuses it on later calls.
        MasterKey.Builder builder = new MasterKey.Builder(appContext);
        builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
        MasterKey credentials = builder.build();
        EncryptedFile encryptedFile = new EncryptedFile.Builder(appContext, file, credentials, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build();

        FileInputStream inputStream = new FileInputStream(source);
        Throwable throwable = null;
        try {
          FileOutputStream outputStream = encryptedFile.openFileOutput();
          Throwable outputThrowable = null;
          try {
            ByteStreamsKt.copyTo(inputStream, outputStream, 8 * 1024);
            outputStream.flush();
            // Closing the encrypted stream here finalizes its last segment before the input stream
            // is closed.
            outputStream.close();
          } catch (Throwable tt) {
            outputThrowable = tt;
            throw tt;
          } finally {
            CloseableKt.closeFinally(outputStream, outputThrowable);
          }
          inputStream.close();
        } catch (Throwable tt) {
          throwable = tt;
          throw tt;
        } finally {
          CloseableKt.closeFinally(inputStream, throwable);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Writes data to file through EncryptedFile with the same master key and scheme as encryptFile.
   * Unlike encryptFile it does not delete an existing file, so the caller must make sure file is
   * absent or openFileOutput throws.
   */
  public void writeEncryptedBytes(File file, byte[] data) throws IOException, GeneralSecurityException {
    GenTwoEncryption provider = getGen2Provider();

    Context appContext = provider.context;
    MasterKey.Builder builder = new MasterKey.Builder(appContext);
    builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
    MasterKey credentials = builder.build();
    EncryptedFile.Builder encryptedFileBuilder = new EncryptedFile.Builder(appContext, file, credentials, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB);
    EncryptedFile encryptedFile = encryptedFileBuilder.build();

    FileOutputStream outputStream = encryptedFile.openFileOutput();

    try {
      outputStream.write(data);
      outputStream.flush();
    } finally {
      // Closing in finally finalizes or releases the stream even when the write throws.
      outputStream.close();
    }
  }

  /**
   * The cast targets an inferred type parameter that erasure removes, so a checked exception
   * escapes undeclared. The RuntimeException return type only lets callers write throw
   * sneakyThrow(...) to end a branch.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
