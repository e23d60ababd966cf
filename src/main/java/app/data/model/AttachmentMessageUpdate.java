/*
 * Value holder that pairs a message id with a file name. Equality and the hash use both fields,
 * and the text form also shows a fixed restFlag of 16 that is not stored.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import text.PathJoiner;

public final class AttachmentMessageUpdate {
    public final long id;
    public final String fileName;

    public AttachmentMessageUpdate(long id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentMessageUpdate)) {
            return false;
        }
        AttachmentMessageUpdate attachmentMessageUpdate = (AttachmentMessageUpdate) other;
        // fileName may be null, and Intrinsics.areEqual treats two nulls as equal.
        return this.id == attachmentMessageUpdate.id && Intrinsics.areEqual(this.fileName, attachmentMessageUpdate.fileName);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long id = this.id;
        // the fixed restFlag 16 takes part in the hash
        int hash = (16 + (((int) (id ^ (id >>> 32))) * 31)) * 31;
        String fileName = this.fileName;
        // A null file name adds 0, which keeps the hash consistent with equals.
        return hash + (fileName == null ? 0 : fileName.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("AttachmentMessageUpdate(id=");
        builder.append(this.id);
        builder.append(", restFlag=16, fileName=");
        return PathJoiner.appendAndClose(builder, this.fileName, ')');
    }
}
