/*
 * Lazily splits a character sequence on a CharMatcher separator, trimming each piece with a second
 * CharMatcher and stopping early once the piece limit is reached. hasNext() computes at most one
 * piece ahead and parks it in nextValue. next() hands that piece out and marks the iterator as
 * needing a new one. nextStart records where the next search begins, with -1 meaning the text is
 * used up. Empty pieces are kept, so "a,,b" split on ',' gives "a", "", "b", and "a," gives "a"
 * and "".
 */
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
    /**
     * 1 means a piece is waiting, 2 that the next one is not yet computed, 3 that the input is
     * exhausted, 4 that a computation is running or threw.
     */
    public int state;
    public final CharSequence toSplit;

    /**
     * The separator and the trimmer are CharMatchers (Guava's Splitter keeps them private).
     * omitEmptyStrings is always false here.
     */
    public SplitIterator(CharMatcher splitter, CharMatcher trimmer, int limit, CharSequence toSplit) {
        this.splitter = splitter;
        this.state = 2;
        this.nextStart = 0;
        this.trimmer = trimmer;
        this.omitEmptyStrings = false;
        this.limit = limit;
        this.toSplit = toSplit;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int current = this.state;
        if (current == 4) {
            // Reached on reentry during computation or after a splitter or trimmer threw, since
            // state stays 4 in both cases.
            throw new IllegalStateException();
        }
        int stateIndex = current - 1;
        boolean hasValue = true;
        if (stateIndex == 0) {
            return true;
        }
        if (stateIndex != 2) {
            this.state = 4;
            int pieceStart = this.nextStart;
            String piece;
            while (true) {
                int offset = this.nextStart;
                if (offset == -1) {
                    // The previous piece used up the text, so the iterator is done.
                    this.state = 3;
                    piece = null;
                    break;
                }
                CharMatcher separator = this.splitter;
                CharSequence text = this.toSplit;
                int pieceEnd = separator.indexIn(text, offset);
                // No further separator: this piece runs to the end and the next hasNext finds
                // nextStart at -1. Empty input therefore yields one empty piece.
                if (pieceEnd == -1) {
                    pieceEnd = text.length();
                    this.nextStart = -1;
                } else {
                    this.nextStart = pieceEnd + 1;
                }
                int next = this.nextStart;
                if (next == pieceStart) {
                    // Separator right at the start: step past it and search again
                    int stepped = next + 1;
                    this.nextStart = stepped;
                    if (stepped > text.length()) {
                        this.nextStart = -1;
                    }
                } else {
                    int start = pieceStart;
                    // Trims matching characters from both ends. end > start stops the two scans from
                    // crossing, so an all-trim piece becomes empty.
                    while (start < pieceEnd && this.trimmer.matches(text.charAt(start))) {
                        start++;
                    }
                    int end = pieceEnd;
                    while (end > start && this.trimmer.matches(text.charAt(end - 1))) {
                        end--;
                    }
                    if (this.omitEmptyStrings && start == end) {
                        pieceStart = this.nextStart;
                    } else {
                        int remaining = this.limit;
                        // Last allowed piece: it takes the rest of the text, separators included;
                        // its start is already trimmed and its end is trimmed again from the
                        // text's end. With limit 3, "a,b,c,d" on ',' gives "a", "b" and "c,d".
                        if (remaining == 1) {
                            end = text.length();
                            this.nextStart = -1;
                            while (end > start && this.trimmer.matches(text.charAt(end - 1))) {
                                end--;
                            }
                        } else {
                            this.limit = remaining - 1;
                        }
                        piece = text.subSequence(start, end).toString();
                        break;
                    }
                }
            }
            this.nextValue = piece;
            if (this.state != 3) {
                this.state = 1;
            } else {
                hasValue = false;
            }
            return hasValue;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            // Back to 2 so the following hasNext computes a fresh piece; nextValue is cleared so
            // the returned string is not retained.
            this.state = 2;
            String piece = this.nextValue;
            this.nextValue = null;
            return piece;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
