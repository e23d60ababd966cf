/*
 * Reads newline-terminated US-ASCII lines from a file stream through an 8192-byte buffer, with
 * pos..end as the unread window. readLine returns each line without its "\n" or a "\r" just before
 * it. A line that runs past the buffered bytes is collected in a LineBuffer across further reads.
 * readLine and close both lock on the stream, and close nulls the buffer so later reads fail.
 */
package app.cache;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public final InputStream in;
    public final Charset charset;
    /**
     * Null once closed; readLine checks it to report a closed reader.
     */
    public byte[] buf;
    /**
     * pos is the next unread byte, and end is one past the last valid byte.
     */
    public int pos;
    public int end;

    public LineReader(FileInputStream fileInputStream) {
        // The charset is always US-ASCII; the caller supplies only the stream.
        Charset charset = StandardCharsets.US_ASCII;
        if (charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(charset)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = fileInputStream;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    public final String readLine() throws IOException {
        // Locking on the stream keeps buf, pos and end consistent between readLine and close.
        synchronized (this.in) {
            byte[] buffer = this.buf;
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Refills only when the window is empty. End of stream here throws EOFException
            // instead of returning null.
            if (this.pos >= this.end) {
                int read = this.in.read(buffer, 0, buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
            }
            // Fast path for when the whole line is already in the buffer.
            for (int i = this.pos; i != this.end; i++) {
                if (this.buf[i] == 10) {
                    int lineStart = this.pos;
                    int lineEnd = i;
                    // This check stops an empty line at pos from looking at the byte before pos.
                    // "ab\r\n" yields "ab".
                    if (i != lineStart) {
                        int before = i - 1;
                        if (buffer[before] == 13) {
                            lineEnd = before;
                        }
                    }
                    String line = new String(buffer, lineStart, lineEnd - lineStart, this.charset.name());
                    // Moves past the newline so the next call starts on the following line.
                    this.pos = i + 1;
                    return line;
                }
            }
            // Sized for the leftover bytes plus 80 spare.
            LineBuffer lineBuffer = new LineBuffer(this, (this.end - this.pos) + 80);
            while (true) {
                byte[] pending = this.buf;
                int start = this.pos;
                lineBuffer.write(pending, start, this.end - start);
                // marks the buffer as empty in case the read fails
                this.end = -1;
                byte[] target = this.buf;
                int read = this.in.read(target, 0, target.length);
                // End of stream in the middle of a line drops the gathered bytes and throws, so a
                // final line without a newline is never returned.
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
                int i = 0;
                // If no newline is found, the loop goes back to the top, appends the whole window
                // and reads again.
                while (i != this.end) {
                    if (this.buf[i] == 10) {
                        int lineStart = this.pos;
                        if (i != lineStart) {
                            // Nothing is written when the newline is the first byte. A "\r" split
                            // from its newline by a refill is removed later by
                            // LineBuffer.toString.
                            lineBuffer.write(this.buf, lineStart, i - lineStart);
                        }
                        this.pos = i + 1;
                        return lineBuffer.toString();
                    }
                    i++;
                }
            }
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // Calling close twice has no further effect: the second call sees a null buffer and leaves
        // the stream alone.
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }
}
