/*
 * Wraps a single row id, which is fixed once the constructor sets it.
 */
package app.data.model;

/**
 * The key of a messages row, for deleting rows by _id.
 */
public final class MessageKey {
    public final long id;

    public MessageKey(long id) {
        this.id = id;
    }
}
