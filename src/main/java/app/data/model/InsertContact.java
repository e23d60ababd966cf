/*
 * Holds the values for a new contact. Compared with Contact it has no id, its company is fixed as
 * "Local" and not stored, and displayImagePath is always null. The constructor reads a defaults
 * bit mask that replaces some arguments with default values, then null-checks the strings. equals,
 * hashCode and toString treat the fixed company as a field, so the text form lists fields in the
 * same order as Contact's.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import hashing.HashUtils;
import text.PathJoiner;

public final class InsertContact {
    public final long userId;
    public final String username;
    public final long ownerId;
    public final String displayName;
    /**
     * Always null; the constructor has no parameter for it.
     */
    public final String displayImagePath;
    public final boolean isGroup;
    public final String groupMembers;
    public final boolean isDistributionList;
    public final String presenceDescription;

    /**
     * Bits 64, 128, 256 and 512 select defaults for isGroup, groupMembers, isDistributionList and
     * presenceDescription; other bits are ignored. For example, defaults 640 (512 + 128) keeps
     * isGroup and isDistributionList as passed and sets groupMembers and presenceDescription to
     * "".
     */
    public InsertContact(long userId, String username, long ownerId, String displayName, boolean isGroup, String groupMembers, boolean isDistributionList, String presenceDescription, int defaults) {
        // each set bit of defaults replaces the matching argument with its default value
        if ((defaults & 64) != 0) {
            isGroup = false;
        }
        if ((defaults & 128) != 0) {
            groupMembers = "";
        }
        if ((defaults & 256) != 0) {
            isDistributionList = false;
        }
        if ((defaults & 512) != 0) {
            presenceDescription = "";
        }
        // These checks run after the defaults are applied, so a null groupMembers or
        // presenceDescription is accepted when its bit is set.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(groupMembers, "groupMembers");
        Intrinsics.checkNotNullParameter(presenceDescription, "presenceDescription");
        this.userId = userId;
        this.username = username;
        this.ownerId = ownerId;
        this.displayName = displayName;
        this.displayImagePath = null;
        this.isGroup = isGroup;
        this.groupMembers = groupMembers;
        this.isDistributionList = isDistributionList;
        this.presenceDescription = presenceDescription;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsertContact)) {
            return false;
        }
        InsertContact insertContact = (InsertContact) other;
        // Compares the four identity fields first and returns false at the first difference.
        if (this.userId != insertContact.userId || !Intrinsics.areEqual(this.username, insertContact.username) || this.ownerId != insertContact.ownerId || !Intrinsics.areEqual(this.displayName, insertContact.displayName)) {
            return false;
        }
        // Both objects share the fixed company, so this step never returns false.
        if (!"Local".equals("Local")) {
            return false;
        }
        // displayImagePath is null on every instance, so that comparison always holds and the
        // remaining fields decide.
        return Intrinsics.areEqual(this.displayImagePath, insertContact.displayImagePath) && this.isGroup == insertContact.isGroup && Intrinsics.areEqual(this.groupMembers, insertContact.groupMembers) && this.isDistributionList == insertContact.isDistributionList && Intrinsics.areEqual(this.presenceDescription, insertContact.presenceDescription);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long userId = this.userId;
        // Folds the fields the same way as Contact.hashCode, without an id.
        int hash = HashUtils.addHash(((int) (userId ^ (userId >>> 32))) * 31, this.username, 31);
        // ownerId, then displayName, are added before the fixed company. displayName is never
        // null, so its hashCode is used directly.
        long ownerId = this.ownerId;
        // 73592651 is the hash code of the fixed company "Local"
        int withCompany = ((this.displayName.hashCode() + (hash + ((int) (ownerId ^ (ownerId >>> 32)))) * 31) * 31 + 73592651) * 31;
        String displayImagePath = this.displayImagePath;
        // The null displayImagePath adds 0. After that the hash continues as in Contact: flags as
        // 1231 or 1237, groupMembers through HashUtils.addHash, and presenceDescription added
        // last.
        return this.presenceDescription.hashCode() + (HashUtils.addHash((((withCompany + (displayImagePath == null ? 0 : displayImagePath.hashCode())) * 31) + (this.isGroup ? 1231 : 1237)) * 31, this.groupMembers, 31) + (this.isDistributionList ? 1231 : 1237)) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("InsertContact(userId=");
        builder.append(this.userId);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", ownerId=");
        builder.append(this.ownerId);
        builder.append(", displayName=");
        builder.append(this.displayName);
        // The fixed company is written into the text even though no field holds it.
        builder.append(", company=Local, displayImagePath=");
        builder.append(this.displayImagePath);
        builder.append(", isGroup=");
        builder.append(this.isGroup);
        builder.append(", groupMembers=");
        builder.append(this.groupMembers);
        builder.append(", isDistributionList=");
        builder.append(this.isDistributionList);
        builder.append(", presenceDescription=");
        // Passes presenceDescription and ')' to PathJoiner.appendAndClose to finish the text.
        return PathJoiner.appendAndClose(builder, this.presenceDescription, ')');
    }
}
