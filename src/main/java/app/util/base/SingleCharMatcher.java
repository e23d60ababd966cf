/*
 * Matches one given character; toString prints it as a Unicode escape.
 */
package app.util.base;

public final class SingleCharMatcher extends CharMatcher {
    public final char character;

    public SingleCharMatcher(char character) {
        this.character = character;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.character;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CharMatcher.is('");
        char[] escape = new char[6];
        escape[0] = '\\';
        escape[1] = 'u';
        escape[2] = 0;
        escape[3] = 0;
        escape[4] = 0;
        escape[5] = 0;
        char remaining = this.character;
        // Each pass writes the low four bits as a hex digit, filling from the right, and four
        // passes cover all 16 bits of a char; 'A' (0x41) gives the digits 0041.
        for (int i = 0; i < 4; i++) {
            escape[5 - i] = "0123456789ABCDEF".charAt(remaining & 15);
            remaining >>= 4;
        }
        sb.append(String.copyValueOf(escape));
        sb.append("')");
        return sb.toString();
    }
}
