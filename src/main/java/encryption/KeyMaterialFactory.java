/*
 * Supplies EncryptionManager's two lazily built values as a Kotlin Function0. Type 0 returns a
 * KeyMaterial whose key comes from PBKDF2 over a fixed password and a stored salt. Any other type
 * returns a new GenTwoEncryption for the owner's context. The salt and IV persist in private
 * shared preferences, so the key stays the same across runs. Clearing those preferences changes
 * the key and leaves earlier type 0 data undecryptable.
 */
package encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class KeyMaterialFactory extends Lambda implements Function0 {
  public final int type;
  public final EncryptionManager owner;

  public KeyMaterialFactory(EncryptionManager owner, int type) {
    // Arity 0 matches Function0, which Lazy calls with no arguments.
    super(0);
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    try {
      switch (type) {
        case 0: {
          Context context = owner.context;

          KeyMaterial keyMaterial = new KeyMaterial();

          SharedPreferences prefs = context.getSharedPreferences("lspf", Context.MODE_PRIVATE);
          String saltString = prefs.getString("cvjksd", null);
          String ivString = prefs.getString("vnfr", null);
          SharedPreferences.Editor editor = prefs.edit();

          // Tracks whether either value was newly made, so the editor is applied once for both or
          // not at all.
          boolean needsApply = false;

          // Salt and IV are created once and then kept in the preferences.
          if (saltString != null) {
            keyMaterial.salt = Base64.decode(saltString, Base64.DEFAULT);
          } else {
            // Eight bytes from SecureRandom, Base64-encoded before storage because preferences
            // hold strings.
            byte[] salt = new byte[8];
            new SecureRandom().nextBytes(salt);

            keyMaterial.salt = salt;
            editor.putString("cvjksd", Base64.encodeToString(salt, Base64.DEFAULT));
            needsApply = true;
          }

          if (ivString != null) {
            keyMaterial.iv = Base64.decode(ivString, Base64.DEFAULT);
          } else {
            // Thirty-two random bytes, generated and stored the same way as the salt.
            byte[] ivBytes = new byte[32];
            new SecureRandom().nextBytes(ivBytes);

            keyMaterial.iv = ivBytes;
            editor.putString("vnfr", Base64.encodeToString(ivBytes, Base64.DEFAULT));
            needsApply = true;
          }

          if (needsApply) {
            // apply writes in the background, but keyMaterial already holds the new bytes, so this
            // call does not wait for the write.
            editor.apply();
          }

          char[] password = "PBKDF2_PASSWORD_PLACEHOLDER".toCharArray();
          // 10,000 iterations with a 256-bit length yield 32 key bytes, an AES-256 key; the same
          // salt always gives the same key.
          PBEKeySpec spec = new PBEKeySpec(password, keyMaterial.salt, 10_000, 256);
          byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();

          keyMaterial.secretKey = new SecretKeySpec(encoded, "AES");
          keyMaterial.ivSpec = new IvParameterSpec(keyMaterial.iv);

          return keyMaterial;
        }
        default: {
          // Type 1 and every other non-zero value land here.
          return new GenTwoEncryption(owner.context);
        }
      }
    } catch (Throwable undeclared) {
      // Checked crypto exceptions escape unchecked, so the Lazy read in EncryptionManager throws
      // them to its caller.
      throw sneakyThrow(undeclared);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
