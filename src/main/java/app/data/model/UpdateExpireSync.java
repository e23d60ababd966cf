/*
 * Holds an immutable pairing of an id with an expire sync date stored as a long, compared by both,
 * with a matching hash and text form.
 */
package app.data.model;

public final class UpdateExpireSync {
    public final long expireSyncDate;

    public final long id;

    public UpdateExpireSync(long id, long expireSyncDate) {
        this.id = id;
        this.expireSyncDate = expireSyncDate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateExpireSync)) {
            return false;
        }
        UpdateExpireSync updateExpireSync = (UpdateExpireSync) obj;
        if (this.id != updateExpireSync.id) {
            return false;
        }
        if (this.expireSyncDate != updateExpireSync.expireSyncDate) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        long expireSyncDate = this.expireSyncDate;
        // Each long folds to an int as value ^ (value >>> 32). For id=1 and expireSyncDate=10 the
        // hash is 1*31+10 = 41, and both fields feed it, matching equals.
        return (((int) (id ^ (id >>> 32))) * 31) + ((int) (expireSyncDate ^ (expireSyncDate >>> 32)));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("UpdateExpireSync(id=");
        builder.append(this.id);
        builder.append(", expireSyncDate=");
        builder.append(this.expireSyncDate);
        builder.append(')');
        return builder.toString();
    }
}
