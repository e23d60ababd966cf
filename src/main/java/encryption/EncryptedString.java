/*
 * Value pair of Base64 cipher text and Base64 IV, as returned by encryptString and passed back to
 * decryptString for type 1.
 */
package encryption;

import kotlin.jvm.internal.Intrinsics;

import text.PathJoiner;

public final class EncryptedString {
  public final String cipherText;
  public final String iv;

  public EncryptedString(String cipherText, String iv) {
    this.cipherText = cipherText;
    this.iv = iv;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EncryptedString)) {
      return false;
    }
    EncryptedString other = (EncryptedString) o;
    // Intrinsics.areEqual is null-safe, so two null fields count as equal.
    if (!Intrinsics.areEqual(cipherText, other.cipherText)) {
      return false;
    }
    if (!Intrinsics.areEqual(iv, other.iv)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the fields as 31 times the cipher-text hash plus the IV hash, so equal objects hash
    // equally.
    int result = cipherText.hashCode() * 31;
    return iv.hashCode() + result;
  }

  @Override
  public final String toString() {
    return PathJoiner.appendAndClose(
        new StringBuilder("EncryptedString(cipherText=").append(cipherText).append(", iv="), iv, ')');
  }
}
