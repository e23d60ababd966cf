/*
 * Mutable holder that KeyMaterialFactory fills with the raw salt and IV plus the AES key and IV
 * spec derived from them.
 */
package encryption;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KeyMaterial {
  public byte[] salt;

  public byte[] iv;

  public SecretKeySpec secretKey;

  public IvParameterSpec ivSpec;
}
