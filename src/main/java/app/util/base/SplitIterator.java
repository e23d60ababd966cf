package app.util.base;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitIterator implements Iterator {
    public final boolean omitEmptyStrings;
    public final CharMatcher splitter;
    public final CharMatcher trimmer;
    public int limit;
    public int nextStart;
    public String nextValue;
    public int state;
    public final CharSequence toSplit;

    /**
     * The separator and the trimmer are CharMatchers (Guava's Splitter keeps them private).
     * omitEmptyStrings is always false here.
     */
    public SplitIterator(CharMatcher config, CharMatcher trimmer, int limit, CharSequence charSequence) {
        this.splitter = config;
        this.state = 2;
        this.nextStart = 0;
        this.trimmer = (CharMatcher) trimmer;
        this.omitEmptyStrings = false;
        this.limit = limit;
        this.toSplit = charSequence;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.state;
        // State 4 is only set while a piece is being computed. Seeing it on entry means an earlier
        // computation threw or was re-entered, so iteration stops.
        if (i == 4) {
            throw new IllegalStateException();
        }
        int codeOf = i - 1;
        boolean z = true;
        if (codeOf == 0) {
            return true;
        }
        if (codeOf != 2) {
            // Marks the computation in progress until state is set to 1 or 3 below.
            this.state = 4;
            int i2 = this.nextStart;
            String str;
            while (true) {
                int i8 = this.nextStart;
                // nextStart of -1 means the last piece has already been returned.
                if (i8 == -1) {
                    this.state = 3;
                    str = null;
                    break;
                }
                CharMatcher charMatcher = (CharMatcher) this.splitter;
                CharSequence charSequence = this.toSplit;
                int indexIn = charMatcher.indexIn(charSequence, i8);
                // With no further separator, the piece runs to the end of the input and this is
                // the final piece.
                if (indexIn == -1) {
                    indexIn = charSequence.length();
                    this.nextStart = -1;
                } else {
                    this.nextStart = indexIn + 1;
                }
                int i3 = this.nextStart;
                if (i3 == i2) {
                    // Separator right at the start: step past it and search again
                    int i4 = i3 + 1;
                    this.nextStart = i4;
                    if (i4 > charSequence.length()) {
                        this.nextStart = -1;
                    }
                } else {
                    int i5 = i2;
                    // Trims matching characters from both ends. i6 > i5 stops the two scans from
                    // crossing, so an all-trim piece becomes empty.
                    while (i5 < indexIn && this.trimmer.matches(charSequence.charAt(i5))) {
                        i5++;
                    }
                    int i6 = indexIn;
                    while (i6 > i5 && this.trimmer.matches(charSequence.charAt(i6 - 1))) {
                        i6--;
                    }
                    if (this.omitEmptyStrings && i5 == i6) {
                        i2 = this.nextStart;
                    } else {
                        int i7 = this.limit;
                        // limit 1 means this is the last allowed piece. It takes the rest of the
                        // input, including later separators, trimmed at the end only. For example,
                        // limit 2 on "a,b,c" split on ',' gives "a" then "b,c".
                        if (i7 == 1) {
                            i6 = charSequence.length();
                            this.nextStart = -1;
                            while (i6 > i5 && this.trimmer.matches(charSequence.charAt(i6 - 1))) {
                                i6--;
                            }
                        } else {
                            this.limit = i7 - 1;
                        }
                        str = charSequence.subSequence(i5, i6).toString();
                        break;
                    }
                }
            }
            // A null value with state 3 means the iterator is exhausted; otherwise state 1 marks a
            // value ready for next().
            this.nextValue = str;
            if (this.state != 3) {
                this.state = 1;
            } else {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // hasNext computes at most one piece ahead, so repeated hasNext calls do not skip values.
        if (hasNext()) {
            // State 2 makes the next hasNext compute a fresh piece.
            this.state = 2;
            String str = this.nextValue;
            // Clears the field so the iterator does not keep the returned string.
            this.nextValue = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
