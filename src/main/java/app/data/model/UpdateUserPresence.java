/*
 * Holds an immutable record of a presence setting for an id: the numeric presence id and its
 * description. All three fields are compared, with a matching hash and text form.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import text.PathJoiner;

public final class UpdateUserPresence {
    public final long id;
    public final String presenceDescription;
    public final long presenceId;

    public UpdateUserPresence(long id, long presenceId, String presenceDescription) {
        // A null description throws here, so hashCode can hash it directly.
        Intrinsics.checkNotNullParameter(presenceDescription, "presenceDescription");
        this.id = id;
        this.presenceId = presenceId;
        this.presenceDescription = presenceDescription;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateUserPresence)) {
            return false;
        }
        UpdateUserPresence updateUserPresence = (UpdateUserPresence) obj;
        if (this.id != updateUserPresence.id) {
            return false;
        }
        if (this.presenceId != updateUserPresence.presenceId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presenceDescription, updateUserPresence.presenceDescription)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        long presenceId = this.presenceId;
        // Folds id and presenceId, chains them with factor 31, multiplies by 31 again and adds the
        // description hash. For id=1 and presenceId=1 the numeric part is (31+1)*31 = 992.
        return this.presenceDescription.hashCode() + ((((int) (id ^ (id >>> 32))) * 31 + ((int) (presenceId ^ (presenceId >>> 32)))) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("UpdateUserPresence(id=");
        builder.append(this.id);
        builder.append(", presenceId=");
        builder.append(this.presenceId);
        builder.append(", presenceDescription=");
        // PathJoiner.appendString receives the description and the closing parenthesis, and its
        // return value is the whole text.
        return PathJoiner.appendString(builder, this.presenceDescription, ')');
    }
}
