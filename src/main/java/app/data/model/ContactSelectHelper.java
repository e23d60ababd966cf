/*
 * Combines a contact's identity fields with mutable display state: title, subtitle and selected.
 * equals, hashCode and toString use only the five constructor fields. Changing the title, subtitle
 * or selection therefore never changes equality or the hash, and such objects stay findable in
 * hash sets and maps.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import hashing.HashUtils;

public final class ContactSelectHelper {
    public final long contactId;
    public final String username;
    public final boolean isGroup;
    public final boolean isDistributionList;
    public final boolean isNew;
    /**
     * Starts as "", while subtitle starts as null.
     */
    public String title;
    public boolean selected;
    public String subtitle;

    public ContactSelectHelper(long contactId, String username, boolean isGroup, boolean isDistributionList, boolean isNew) {
        Intrinsics.checkNotNullParameter(username, "username");
        this.contactId = contactId;
        this.username = username;
        this.isGroup = isGroup;
        this.isDistributionList = isDistributionList;
        this.isNew = isNew;
        this.title = "";
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContactSelectHelper)) {
            return false;
        }
        ContactSelectHelper contactSelectHelper = (ContactSelectHelper) other;
        // Two helpers for the same contact compare equal even if only one of them is selected.
        return this.contactId == contactSelectHelper.contactId && Intrinsics.areEqual(this.username, contactSelectHelper.username) && this.isGroup == contactSelectHelper.isGroup && this.isDistributionList == contactSelectHelper.isDistributionList && this.isNew == contactSelectHelper.isNew;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long contactId = this.contactId;
        // Folds the two halves of contactId with XOR, adds username through HashUtils.addHash,
        // then adds each flag as 1231 or 1237, multiplying by 31 between fields.
        return ((((HashUtils.addHash(((int) (contactId ^ (contactId >>> 32))) * 31, this.username, 31) + (this.isGroup ? 1231 : 1237)) * 31) + (this.isDistributionList ? 1231 : 1237)) * 31) + (this.isNew ? 1231 : 1237);
    }

    @Override // java.lang.Object
    public final String toString() {
        // title, subtitle and selected are left out of the text as well.
        StringBuilder builder = new StringBuilder("ContactSelectHelper(contactId=");
        builder.append(this.contactId);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", isGroup=");
        builder.append(this.isGroup);
        builder.append(", isDistributionList=");
        builder.append(this.isDistributionList);
        builder.append(", isNew=");
        builder.append(this.isNew);
        builder.append(")");
        return builder.toString();
    }
}
