/*
 * Describes the navigation from contact detail to the message list. It carries a title, a contact
 * id name, a group flag and a contact id, all fixed at construction. getArguments packs them into
 * a Bundle under keys equal to the field names, and getActionId names the navigation action. Two
 * instances are equal only when all four values match.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hashing.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ActionContactDetailFragmentToMessageListFragment implements NavDirections {
    public final long contactId;

    public final String contactIdName;
    public final boolean isGroup;

    public final String title;

    public ActionContactDetailFragmentToMessageListFragment(String title, String contactIdName, boolean isGroup, long contactId) {
        // Null title or contactIdName throws NullPointerException before any field is set.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(contactIdName, "contactIdName");
        this.title = title;
        this.contactIdName = contactIdName;
        this.isGroup = isGroup;
        this.contactId = contactId;
    }

    @Override
    public final Bundle getArguments() {
        // A fresh Bundle is built on each call, so changes made by the caller to one result don't
        // reach later calls.
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putString("contactIdName", this.contactIdName);
        bundle.putBoolean("isGroup", this.isGroup);
        bundle.putLong("contactId", this.contactId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361854;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionContactDetailFragmentToMessageListFragment)) {
            return false;
        }
        ActionContactDetailFragmentToMessageListFragment actionContactDetailFragmentToMessageListFragment = (ActionContactDetailFragmentToMessageListFragment) other;
        if (!Intrinsics.areEqual(this.title, actionContactDetailFragmentToMessageListFragment.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactIdName, actionContactDetailFragmentToMessageListFragment.contactIdName) || this.isGroup != actionContactDetailFragmentToMessageListFragment.isGroup) {
            return false;
        }
        return this.contactId == actionContactDetailFragmentToMessageListFragment.contactId;
    }

    @Override
    public final int hashCode() {
        // Chains in the order title, contactIdName, isGroup with factor 31; isGroup adds 1231 or
        // 1237, the same values Boolean.hashCode uses.
        int combineHash = (HashUtils.combineHash(this.title.hashCode() * 31, this.contactIdName, 31) + (this.isGroup ? 1231 : 1237)) * 31;
        long contactId = this.contactId;
        // The long is folded by XOR of its halves, as Long.hashCode does: contactId 0x100000002
        // gives 1 ^ 0x100000002, cast to int 3.
        return combineHash + ((int) (contactId ^ (contactId >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionContactDetailFragmentToMessageListFragment(title=");
        sb.append(this.title);
        sb.append(", contactIdName=");
        sb.append(this.contactIdName);
        sb.append(", isGroup=");
        sb.append(this.isGroup);
        sb.append(", contactId=");
        sb.append(this.contactId);
        sb.append(')');
        return sb.toString();
    }
}
