/*
 * Pairs an owner id with a message id as a value key; equals and hashCode use only those two ids,
 * so folderName, empty at construction and mutable, can change without altering equality.
 */
package app.worker.continuations;

public final class MessageToFolderKey {
    public final long ownerId;
    public final long messageId;
    public String folderName;

    public MessageToFolderKey(long ownerId, long messageId) {
        this.ownerId = ownerId;
        this.messageId = messageId;
        this.folderName = "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MessageToFolderKey)) return false;
        MessageToFolderKey other = (MessageToFolderKey)obj;
        return this.ownerId == other.ownerId && this.messageId == other.messageId;
    }

    @Override
    public final int hashCode() {
        // Folds each long into an int by XORing its high and low halves; for example, ownerId 1
        // and messageId 2 give 31*1+2 = 33.
        int result = (int)(this.ownerId ^ (this.ownerId >>> 32));
        result = 31 * result + (int)(this.messageId ^ (this.messageId >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "MessageToFolder(ownerId=" + this.ownerId + ", messageId=" + this.messageId + ")";
    }
}
