package app.util.base;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

public abstract class CharMatcher implements Predicate {

    /**
     * Returns the first matching index at or after start, or -1 if none. start is passed to checkPositionIndex
     * before scanning.
     */
    public int indexIn(CharSequence sequence, int start) {
        int length = sequence.length();
        Preconditions.checkPositionIndex(start, length);
        for (int i = start; i < length; i++) {
            if (matches(sequence.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public abstract boolean matches(char c);

    @Override
    public final boolean apply(Object input) {
        // The argument must be a Character; anything else fails the cast, and null fails on
        // unboxing.
        return matches(((Character) input).charValue());
    }
}
