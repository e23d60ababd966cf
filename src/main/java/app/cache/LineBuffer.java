/*
 * Gathers the bytes of a line that spans more than one read of a LineReader, then decodes them
 * with that reader's charset after dropping one trailing carriage return (13).
 */
package app.cache;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class LineBuffer extends ByteArrayOutputStream {
    public final LineReader reader;

    public LineBuffer(LineReader lineReader, int size) {
        super(size);
        this.reader = lineReader;
    }

    @Override // java.io.ByteArrayOutputStream
    public final String toString() {
        int length = this.count;
        // Only one 13 at the end is removed: bytes "ab\r" give "ab", while "ab\r\r" give "ab\r".
        if (length > 0 && this.buf[length - 1] == 13) {
            length--;
        }
        try {
            // The charset name comes from a Charset object, so the encoding is expected to be
            // supported.
            return new String(this.buf, 0, length, this.reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
