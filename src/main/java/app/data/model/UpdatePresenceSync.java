/*
 * Holds an immutable pairing of an id with a presence sync date stored as a long, compared by
 * both, with a matching hash and text form.
 */
package app.data.model;

public final class UpdatePresenceSync {
    public final long id;
    public final long presenceSyncDate;

    public UpdatePresenceSync(long id, long presenceSyncDate) {
        this.id = id;
        this.presenceSyncDate = presenceSyncDate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePresenceSync)) {
            return false;
        }
        UpdatePresenceSync updatePresenceSync = (UpdatePresenceSync) obj;
        if (this.id != updatePresenceSync.id) {
            return false;
        }
        if (this.presenceSyncDate != updatePresenceSync.presenceSyncDate) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        long presenceSyncDate = this.presenceSyncDate;
        // The hash is the folded id times 31 plus the folded presenceSyncDate, so swapping the two
        // values changes the result: id=1 with date=2 gives 33, while id=2 with date=1 gives 63.
        return (((int) (id ^ (id >>> 32))) * 31) + ((int) (presenceSyncDate ^ (presenceSyncDate >>> 32)));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("UpdatePresenceSync(id=");
        builder.append(this.id);
        builder.append(", presenceSyncDate=");
        builder.append(this.presenceSyncDate);
        builder.append(')');
        return builder.toString();
    }
}
