package app.util.base;

import com.google.common.base.Preconditions;

public final class NoneMatcher extends CharMatcher {
    /**
     * Shared instance that matches nothing.
     */
    public static final NoneMatcher NONE = new NoneMatcher();
    public final String description;

    public NoneMatcher() {
        this.description = "CharMatcher.none()";
    }

    @Override
    public final int indexIn(CharSequence sequence, int start) {
        // start is still checked, as in CharMatcher.indexIn, so a bad index fails the same way;
        // otherwise the result is always -1.
        Preconditions.checkPositionIndex(start, sequence.length());
        return -1;
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
