/*
 * KeyInfo is an immutable value object describing one key by its status, numeric id, type string
 * and prefix string, and it compares, hashes and prints by all four fields.
 */
package app.keys;

import java.util.Objects;

import com.google.crypto.tink.KeyStatus;

public final class KeyInfo {

    public final KeyStatus status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyInfo(KeyStatus status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof KeyInfo))
            return false;
        KeyInfo that = (KeyInfo)other;
        // The status is compared by reference, while keyType and keyPrefix are compared with
        // equals on this object's values, so both must be non-null here or equals throws
        // NullPointerException.
        return this.status == that.status && this.keyId == that.keyId
                && this.keyType.equals(that.keyType)
                && this.keyPrefix.equals(that.keyPrefix);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same four fields that equals compares, so equal objects
        // always hash alike.
        return Objects.hash(status, keyId, keyType, keyPrefix);
    }

    @Override
    public String toString() {
        return "(status=" + status + ", keyId=" + keyId + ", keyType='" + keyType + '\'' +
                ", keyPrefix='" + keyPrefix + "')";
    }

}
