/*
 * Holds an immutable pairing of an id with a presence description, compared by both fields, with a
 * matching hash and text form.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import text.PathJoiner;

public final class UpdateContactPresence {
    public final long id;
    public final String presenceDescription;

    public UpdateContactPresence(long id, String presenceDescription) {
        // A null description throws here, which lets hashCode call presenceDescription.hashCode()
        // without a guard.
        Intrinsics.checkNotNullParameter(presenceDescription, "presenceDescription");
        this.id = id;
        this.presenceDescription = presenceDescription;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateContactPresence)) {
            return false;
        }
        UpdateContactPresence updateContactPresence = (UpdateContactPresence) obj;
        if (this.id != updateContactPresence.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presenceDescription, updateContactPresence.presenceDescription)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        // The id is folded with id ^ (id >>> 32) and multiplied by 31 before the description hash
        // is added. For id=2 that gives 62 plus the string hash.
        return this.presenceDescription.hashCode() + (((int) (id ^ (id >>> 32))) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("UpdateContactPresence(id=");
        builder.append(this.id);
        builder.append(", presenceDescription=");
        return PathJoiner.appendString(builder, this.presenceDescription, ')');
    }
}
