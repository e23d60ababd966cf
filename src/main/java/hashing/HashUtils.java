package hashing;

/** The hash steps that the data classes' hashCode methods share. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Adds the hash of a non-null string to a running hash, then multiplies by {@code factor}. */
    public static int addHash(int hash, String value, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    /** As {@link #addHash}, with a null string adding 0. */
    public static int combineHash(int hash, String value, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
