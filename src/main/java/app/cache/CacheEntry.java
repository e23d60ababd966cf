/*
 * Keeps the bookkeeping for one key of a DiskCache. Each value slot gets a length, a clean file
 * and a dirty file, and the file names come from the key and the slot index. joinLengths turns the
 * lengths into text, and callers set readable and currentEditor.
 */
package app.cache;

import app.conversation.CacheEditor;

import java.io.File;

public final class CacheEntry {
    public final String key;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean readable;
    public final DiskCache cache;
    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    /**
     * Starts null, and nothing in this class sets it.
     */
    public CacheEditor currentEditor;

    public CacheEntry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        // All three arrays are sized by cache.valueCount, so slot i is the same slot in lengths,
        // cleanFiles and dirtyFiles.
        this.lengths = new long[cache.valueCount];
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        // Records where the index begins, so each pass can cut the text back to "key.". Key "a"
        // gives "a.0" and "a.0.tmp", then "a.1" and "a.1.tmp".
        int length = sb.length();
        for (int i = 0; i < cache.valueCount; i++) {
            sb.append(i);
            this.cleanFiles[i] = new File(cache.directory, sb.toString());
            sb.append(".tmp");
            this.dirtyFiles[i] = new File(cache.directory, sb.toString());
            sb.setLength(length);
        }
    }

    public final String joinLengths() {
        StringBuilder sb = new StringBuilder();
        // Every length gets a leading space. Lengths {3, 10} give " 3 10", and an empty array
        // gives "".
        for (long length : this.lengths) {
            sb.append(' ').append(length);
        }
        return sb.toString();
    }
}
