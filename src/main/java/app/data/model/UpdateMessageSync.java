/*
 * Holds an immutable pairing of an id with a message sync date stored as a long, with equality
 * over both fields and a matching hash and text form.
 */
package app.data.model;

public final class UpdateMessageSync {

    public final long id;
    public final long messageSyncDate;

    public UpdateMessageSync(long id, long messageSyncDate) {
        this.id = id;
        this.messageSyncDate = messageSyncDate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateMessageSync)) {
            return false;
        }
        UpdateMessageSync updateMessageSync = (UpdateMessageSync) obj;
        if (this.id != updateMessageSync.id) {
            return false;
        }
        if (this.messageSyncDate != updateMessageSync.messageSyncDate) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        long messageSyncDate = this.messageSyncDate;
        // The hash is the folded id times 31 plus the folded date, so id=2 with messageSyncDate=0
        // hashes to 62. A date above 32 bits, such as 1L << 32, folds to 1.
        return (((int) (id ^ (id >>> 32))) * 31) + ((int) (messageSyncDate ^ (messageSyncDate >>> 32)));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("UpdateMessageSync(id=");
        builder.append(this.id);
        builder.append(", messageSyncDate=");
        builder.append(this.messageSyncDate);
        builder.append(')');
        return builder.toString();
    }
}
