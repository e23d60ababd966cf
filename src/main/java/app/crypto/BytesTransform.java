/*
 * Transforms input bytes under an integer mode and may throw a security exception.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public interface BytesTransform {
    byte[] process(int mode, byte[] input) throws GeneralSecurityException;
}
