/*
 * Holds an immutable pairing of an id with an image path that may be null, compared by both, with
 * a matching hash and text form.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import text.PathJoiner;

public final class UpdateContactImage {
    public final String displayImagePath;
    public final long id;

    /**
     * displayImagePath is stored without a null check, so null is a valid value here.
     */
    public UpdateContactImage(long id, String displayImagePath) {
        this.id = id;
        this.displayImagePath = displayImagePath;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateContactImage)) {
            return false;
        }
        UpdateContactImage updateContactImage = (UpdateContactImage) obj;
        if (this.id != updateContactImage.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayImagePath, updateContactImage.displayImagePath)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        int hash = ((int) (id ^ (id >>> 32))) * 31;
        String displayImagePath = this.displayImagePath;
        // A null path contributes 0, so UpdateContactImage(3, null) hashes to 93. equals treats
        // two null paths as equal through Intrinsics.areEqual.
        return hash + (displayImagePath == null ? 0 : displayImagePath.hashCode());
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("UpdateContactImage(id=");
        builder.append(this.id);
        builder.append(", displayImagePath=");
        return PathJoiner.appendString(builder, this.displayImagePath, ')');
    }
}
