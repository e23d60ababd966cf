/*
 * Holds a total count and an unread count as an immutable pair, with value equality over both
 * numbers and a matching hash and text form.
 */
package app.data.model;

import text.TextUtils;

public final class MessageCounts {
    public final int total;
    public final int unread;

    public MessageCounts(int total, int unread) {
        this.total = total;
        this.unread = unread;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageCounts)) {
            return false;
        }
        MessageCounts messageCounts = (MessageCounts) obj;
        if (this.total != messageCounts.total) {
            return false;
        }
        return this.unread == messageCounts.unread;
    }

    public final int hashCode() {
        // The result is total*31+unread, so MessageCounts(3, 1) hashes to 94. Equal objects always
        // get equal hashes because equals compares the same two fields.
        return (this.total * 31) + this.unread;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("MessageCounts(total=");
        builder.append(this.total);
        builder.append(", unread=");
        return TextUtils.appendInt(builder, this.unread, ')');
    }
}
