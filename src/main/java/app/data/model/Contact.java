/*
 * Immutable contact record. equals compares all eleven fields, hashCode combines them with factor
 * 31 in the same order, and toString lists each field. Because every field is final, the hash
 * cannot change after construction.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import hashing.HashUtils;
import text.PathJoiner;

public final class Contact {
    public final long id;
    public final long userId;
    public final String username;
    public final long ownerId;
    public final String displayName;
    public final String company;
    public final String displayImagePath;
    public final boolean isGroup;
    public final String groupMembers;
    public final boolean isDistributionList;
    public final String presenceDescription;

    /**
     * displayImagePath is the only string argument not passed to Intrinsics.checkNotNullParameter.
     */
    public Contact(long id, long userId, String username, long ownerId, String displayName, String company, String displayImagePath, boolean isGroup, String groupMembers, boolean isDistributionList, String presenceDescription) {
        // Each check throws for a null argument and names the parameter, before any field is set.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(groupMembers, "groupMembers");
        Intrinsics.checkNotNullParameter(presenceDescription, "presenceDescription");
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.ownerId = ownerId;
        this.displayName = displayName;
        this.company = company;
        this.displayImagePath = displayImagePath;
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
        if (!(other instanceof Contact)) {
            return false;
        }
        Contact contact = (Contact) other;
        // Compares fields in declaration order. Longs and booleans compare by value, and strings
        // go through Intrinsics.areEqual, so a null displayImagePath equals only another null.
        return this.id == contact.id && this.userId == contact.userId && Intrinsics.areEqual(this.username, contact.username) && this.ownerId == contact.ownerId && Intrinsics.areEqual(this.displayName, contact.displayName) && Intrinsics.areEqual(this.company, contact.company) && Intrinsics.areEqual(this.displayImagePath, contact.displayImagePath) && this.isGroup == contact.isGroup && Intrinsics.areEqual(this.groupMembers, contact.groupMembers) && this.isDistributionList == contact.isDistributionList && Intrinsics.areEqual(this.presenceDescription, contact.presenceDescription);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each long is folded by XORing its upper and lower 32 bits. Before the next field is
        // added, the running value is multiplied by 31.
        long id = this.id;
        long userId = this.userId;
        // The running value is passed to HashUtils.addHash together with username and 31.
        int hash = HashUtils.addHash(((((int) (id ^ (id >>> 32))) * 31) + ((int) (userId ^ (userId >>> 32)))) * 31, this.username, 31);
        long ownerId = this.ownerId;
        // ownerId is folded in, then displayName and company go through HashUtils.addHash in turn.
        int withCompany = HashUtils.addHash(HashUtils.addHash((hash + ((int) (ownerId ^ (ownerId >>> 32)))) * 31, this.displayName, 31), this.company, 31);
        String displayImagePath = this.displayImagePath;
        // displayImagePath is the only field that can be null, so it alone is tested and adds 0
        // when null. Booleans add 1231 for true and 1237 for false. presenceDescription is added
        // last, with no multiply after it.
        return this.presenceDescription.hashCode() + ((HashUtils.addHash((((withCompany + (displayImagePath == null ? 0 : displayImagePath.hashCode())) * 31) + (this.isGroup ? 1231 : 1237)) * 31, this.groupMembers, 31) + (this.isDistributionList ? 1231 : 1237)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Lists the fields in declaration order, as "Contact(id=..., userId=..., ...".
        StringBuilder builder = new StringBuilder("Contact(id=");
        builder.append(this.id);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", ownerId=");
        builder.append(this.ownerId);
        builder.append(", displayName=");
        builder.append(this.displayName);
        builder.append(", company=");
        builder.append(this.company);
        builder.append(", displayImagePath=");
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
