package app.util.base;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

public abstract class CharMatcher implements Predicate {

    /**
     * Returns the first matching index at or after i, or -1 if none. i is passed to checkPositionIndex
     * before scanning.
     */
    public int indexIn(CharSequence charSequence, int i) {
        int length = charSequence.length();
        Preconditions.checkPositionIndex(i, length);
        for (int i2 = i; i2 < length; i2++) {
            if (matches(charSequence.charAt(i2))) {
                return i2;
            }
        }
        return -1;
    }

    public abstract boolean matches(char c);

    @Override
    public final boolean apply(Object obj) {
        // The argument must be a Character; anything else fails the cast, and null fails on
        // unboxing.
        return matches(((Character) obj).charValue());
    }
}
