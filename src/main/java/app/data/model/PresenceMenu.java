/*
 * Holds an immutable record that ties a description to an id, an owner id and a presence id. Two
 * records are equal only when all four fields match, and the hash and text form follow the same
 * fields.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import text.PathJoiner;

public final class PresenceMenu {
    public final long id;
    public final long ownerId;
    public final long presenceId;
    public final String description;

    public PresenceMenu(long id, long ownerId, long presenceId, String description) {
        // A null description throws here, so description is never null afterwards; hashCode relies
        // on that when it calls description.hashCode() directly.
        Intrinsics.checkNotNullParameter(description, "description");
        this.id = id;
        this.ownerId = ownerId;
        this.presenceId = presenceId;
        this.description = description;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PresenceMenu)) {
            return false;
        }
        PresenceMenu presenceMenu = (PresenceMenu) obj;
        if (this.id != presenceMenu.id) {
            return false;
        }
        if (this.ownerId != presenceMenu.ownerId) {
            return false;
        }
        if (this.presenceId != presenceMenu.presenceId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, presenceMenu.description)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        long ownerId = this.ownerId;
        long presenceId = this.presenceId;
        // Each long is folded into an int as value ^ (value >>> 32), and id, ownerId and
        // presenceId are chained with factor 31 before the description hash is added last. For
        // id=1, ownerId=0 and presenceId=0 the numeric part is 31*31*31 = 29791, plus the
        // description hash.
        return this.description.hashCode() + (((((int) (id ^ (id >>> 32))) * 31 + ((int) (ownerId ^ (ownerId >>> 32)))) * 31 + ((int) (presenceId ^ (presenceId >>> 32)))) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("PresenceMenu(id=");
        builder.append(this.id);
        builder.append(", ownerId=");
        builder.append(this.ownerId);
        builder.append(", presenceId=");
        builder.append(this.presenceId);
        builder.append(", description=");
        // The last field and the closing parenthesis go through PathJoiner.appendString, and its
        // return value is the finished text.
        return PathJoiner.appendString(builder, this.description, ')');
    }
}
