/*
 * Holds its own copy of a byte array and compares by content: equals and hashCode use the bytes,
 * and toString prints them as hex.
 */
package app.bytes;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

public final class Bytes {
    public final byte[] data;

    /**
     * Copies only the first elements bytes, so a data array shorter than elements throws
     * ArrayIndexOutOfBoundsException.
     */
    public Bytes(int elements, byte[] data) {
        this.data = new byte[elements];
        System.arraycopy(data, 0, this.data, 0, elements);
    }

    /**
     * Copies the whole array, so later writes to the caller's array never reach this instance.
     */
    public static Bytes wrap(byte[] data) {
        if(data == null) throw new NullPointerException("data must be non-null");
        return new Bytes(data.length, data);
    }

    @Override
    public final boolean equals(Object o) {
        if(!(o instanceof Bytes)) return false;
        return Arrays.equals(((Bytes)o).data, data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public final String toString() {
        return "Bytes(" + Hex.encode(data) + ")";
    }
}
