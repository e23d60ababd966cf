/*
 * Static steps that a hashCode chains field by field, each adding one string's hash to the running
 * value and then multiplying.
 */
package hashing;

/** The hash steps that the data classes' hashCode methods share, and the work names' id suffix. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Adds the hash of a non-null string to a running hash, then multiplies by {@code factor}. */
    public static int addHash(int hash, String value, int factor) {
        return (hash + value.hashCode()) * factor;
    }

    /** As {@link #addHash}, with a null string adding 0. */
    public static int combineHash(int hash, String value, int factor) {
        // Example: hash 1, value null and factor 31 give 31. Overflow wraps, as is usual for hash
        // codes.
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    /** The prefix followed by the id, as the unique work names are built ("DELETE_CONTACT_JOB_" + 7). */
    public static String concat(long id, String prefix) {
        return prefix + id;
    }
}
