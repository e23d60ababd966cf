/*
 * Holds an immutable record of a sent-message update: its own id, the message id, and creation and
 * expiration dates stored as longs. Equality, hash and text form cover these four fields.
 */
package app.data.model;

public final class SendMessageUpdate {
    public final long creationDate;
    public final long expirationDate;
    public final long id;
    public final long messageId;

    public SendMessageUpdate(long id, long messageId, long creationDate, long expirationDate) {
        this.id = id;
        this.messageId = messageId;
        this.creationDate = creationDate;
        this.expirationDate = expirationDate;
    }

    /**
     * Only the four stored fields are compared. The fixed value that appears in hashCode and
     * toString is the same for every instance, so it cannot change the outcome.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendMessageUpdate)) {
            return false;
        }
        SendMessageUpdate sendMessageUpdate = (SendMessageUpdate) obj;
        if (this.id != sendMessageUpdate.id) {
            return false;
        }
        if (this.messageId != sendMessageUpdate.messageId) {
            return false;
        }
        if (this.creationDate != sendMessageUpdate.creationDate) {
            return false;
        }
        if (this.expirationDate != sendMessageUpdate.expirationDate) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        long messageId = this.messageId;
        // the rest flag is always 8
        int hash = ((((int) (id ^ (id >>> 32))) * 31 + ((int) (messageId ^ (messageId >>> 32)))) * 31 + 8) * 31;
        long creationDate = this.creationDate;
        // The running hash from id, messageId and the fixed 8 is extended with creationDate and
        // then expirationDate, each folded as value ^ (value >>> 32). Reordering these steps would
        // change every hash value, but equal objects would still hash alike.
        int hash2 = (((int) (creationDate ^ (creationDate >>> 32))) + hash) * 31;
        long expirationDate = this.expirationDate;
        return ((int) (expirationDate ^ (expirationDate >>> 32))) + hash2;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SendMessageUpdate(id=");
        builder.append(this.id);
        builder.append(", messageId=");
        builder.append(this.messageId);
        builder.append(", restFlag=");
        // restFlag is printed as the literal 8 because no field holds it.
        builder.append(8);
        builder.append(", creationDate=");
        builder.append(this.creationDate);
        builder.append(", expirationDate=");
        builder.append(this.expirationDate);
        builder.append(')');
        return builder.toString();
    }
}
