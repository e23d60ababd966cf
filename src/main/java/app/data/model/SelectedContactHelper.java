/*
 * Holds an immutable value for a selected contact under an owner: owner id, contact id, a name
 * string and a group flag. Equality, hash and text form all cover these four fields.
 */
package app.data.model;

import hashing.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedContactHelper {
    public final long contactId;
    public final String contactIdName;
    public final boolean isGroup;
    public final long ownerId;

    /**
     * contactIdName is stored without a null check, so it may be null; Intrinsics.areEqual in
     * equals treats two null names as equal.
     */
    public SelectedContactHelper(long ownerId, long contactId, String contactIdName, boolean isGroup) {
        this.ownerId = ownerId;
        this.contactId = contactId;
        this.contactIdName = contactIdName;
        this.isGroup = isGroup;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedContactHelper)) {
            return false;
        }
        SelectedContactHelper selectedContactHelper = (SelectedContactHelper) obj;
        if (this.ownerId != selectedContactHelper.ownerId) {
            return false;
        }
        if (this.contactId != selectedContactHelper.contactId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactIdName, selectedContactHelper.contactIdName)) {
            return false;
        }
        return this.isGroup == selectedContactHelper.isGroup;
    }

    public final int hashCode() {
        long ownerId = this.ownerId;
        long contactId = this.contactId;
        // ownerId and contactId are folded to ints and chained with factor 31, and the name is
        // mixed in through HashUtils.combineHash. The group flag then adds 1231 for true or 1237
        // for false, the same values Boolean.hashCode uses.
        return HashUtils.combineHash(((((int) (ownerId ^ (ownerId >>> 32))) * 31) + ((int) (contactId ^ (contactId >>> 32)))) * 31, this.contactIdName, 31) + (this.isGroup ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SelectedContactHelper(ownerId=");
        builder.append(this.ownerId);
        builder.append(", contactId=");
        builder.append(this.contactId);
        builder.append(", contactIdName=");
        // StringBuilder appends a null name as the text null, so toString does not fail when
        // contactIdName is null.
        builder.append(this.contactIdName);
        builder.append(", isGroup=");
        builder.append(this.isGroup);
        builder.append(')');
        return builder.toString();
    }
}
