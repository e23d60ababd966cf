/*
 * Holds an immutable contact record: id, username, display name, group and distribution-list
 * flags, a group-member string and a presence description, compared field by field with a matching
 * hash and text form. The seven-argument constructor rejects null strings. The eight-argument one
 * first swaps selected arguments for defaults and then delegates to it, so every instance passes
 * the same null checks.
 */
package app.data.model;

import hashing.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import text.PathJoiner;

public final class UpdateContact {
    public final String displayName;
    public final long id;
    public final boolean isDistributionList;
    public final boolean isGroup;

    public final String presenceDescription;
    public final String username;
    public final String groupMembers;

    public UpdateContact(long id, String username, String displayName, boolean isGroup, String groupMembers, boolean isDistributionList, String presenceDescription) {
        // Each of the four strings throws if null, so hashCode can call
        // presenceDescription.hashCode() without a guard and toString never prints null.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(groupMembers, "groupMembers");
        Intrinsics.checkNotNullParameter(presenceDescription, "presenceDescription");
        this.id = id;
        this.username = username;
        this.displayName = displayName;
        this.isGroup = isGroup;
        this.groupMembers = groupMembers;
        this.isDistributionList = isDistributionList;
        this.presenceDescription = presenceDescription;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateContact)) {
            return false;
        }
        UpdateContact updateContact = (UpdateContact) obj;
        if (this.id != updateContact.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, updateContact.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, updateContact.displayName)) {
            return false;
        }
        if (this.isGroup != updateContact.isGroup) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupMembers, updateContact.groupMembers)) {
            return false;
        }
        if (this.isDistributionList != updateContact.isDistributionList) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presenceDescription, updateContact.presenceDescription)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        // Chains the folded id, username, displayName, the isGroup flag (1231 or 1237),
        // groupMembers and the isDistributionList flag with factor 31 through
        // HashUtils.combineHash, then adds the presenceDescription hash last. It covers the same
        // seven fields as equals, so equal contacts always hash alike.
        return this.presenceDescription.hashCode() + ((HashUtils.combineHash((HashUtils.combineHash(HashUtils.combineHash(((int) (id ^ (id >>> 32))) * 31, this.username, 31), this.displayName, 31) + (this.isGroup ? 1231 : 1237)) * 31, this.groupMembers, 31) + (this.isDistributionList ? 1231 : 1237)) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("UpdateContact(id=");
        builder.append(this.id);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", displayName=");
        builder.append(this.displayName);
        builder.append(", isGroup=");
        builder.append(this.isGroup);
        builder.append(", groupMembers=");
        builder.append(this.groupMembers);
        builder.append(", isDistributionList=");
        builder.append(this.isDistributionList);
        builder.append(", presenceDescription=");
        return PathJoiner.appendString(builder, this.presenceDescription, ')');
    }

    // defaultsMask marks which optional arguments fall back to their defaults
    public UpdateContact(long id, String username, String displayName, boolean isGroup, String groupMembers, boolean isDistributionList, String presenceDescription, int defaultsMask) {
        // Bits 8, 16, 32 and 64 reset isGroup to false, groupMembers to "", isDistributionList to
        // false and presenceDescription to "". The id, username and displayName are always passed
        // through. With mask 80 (16+64), groupMembers and presenceDescription become empty while
        // both flags keep their given values, and a null passed for a defaulted string no longer
        // fails the null check.
        this(id, username, displayName, (defaultsMask & 8) != 0 ? false : isGroup, (defaultsMask & 16) != 0 ? "" : groupMembers, (defaultsMask & 32) != 0 ? false : isDistributionList, (defaultsMask & 64) != 0 ? "" : presenceDescription);
    }
}
