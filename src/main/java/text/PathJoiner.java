/*
 * Final steps for hand-built toString text: the caller appends everything before the last value,
 * and one of these adds that value and the closing text and returns the whole string.
 */
package text;

/** The closing steps that the data classes' toString methods share. */
public final class PathJoiner {
    private PathJoiner() {
    }

    /** Appends the value and the closing character, and returns the text. */
    public static String appendAndClose(StringBuilder builder, String value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }

    /** As {@link #appendAndClose}. */
    public static String appendString(StringBuilder builder, String value, char close) {
        return appendAndClose(builder, value, close);
    }

    /** Appends the value and the suffix, and returns the text. */
    public static String appendWithSuffix(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The prefix, the value and the suffix as one text. */
    public static String join(String prefix, Object value, String suffix) {
        // Concatenation turns a null value into "null" and any other value into its toString:
        // join("(", 5, ")") gives "(5)".
        return prefix + value + suffix;
    }
}
