/*
 * Like PathJoiner.appendAndClose, but for an int: 7 and ')' append "7)" to the builder, which is
 * changed in place.
 */
package text;

/** The closing step of the data classes' toString methods for an int last field. */
public final class TextUtils {
    private TextUtils() {
    }

    /** Appends the value and the closing character, and returns the text. */
    public static String appendInt(StringBuilder builder, int value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
