/*
 * Describes the navigation from the conversation list to the message list. It carries the same
 * four values under the same Bundle keys as the contact detail action, so the message list reads
 * both alike; only the action id differs. Equality covers all four values, and the hash is built
 * from the same fields.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import hashing.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ActionConversationFragmentToMessageListFragment implements NavDirections {
    public final long contactId;

    public final String contactIdName;
    public final boolean isGroup;

    public final String title;

    public ActionConversationFragmentToMessageListFragment(String title, String contactIdName, boolean isGroup, long contactId) {
        Intrinsics.checkNotNullParameter(title, "title");
        // Both string arguments are checked for null here, so getArguments never writes a null
        // title or contactIdName.
        Intrinsics.checkNotNullParameter(contactIdName, "contactIdName");
        this.title = title;
        this.contactIdName = contactIdName;
        this.isGroup = isGroup;
        this.contactId = contactId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putString("contactIdName", this.contactIdName);
        bundle.putBoolean("isGroup", this.isGroup);
        bundle.putLong("contactId", this.contactId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        // This action id, not the argument keys, is what tells this navigation apart from the
        // contact detail one.
        return 2131361858;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionConversationFragmentToMessageListFragment)) {
            return false;
        }
        ActionConversationFragmentToMessageListFragment actionConversationFragmentToMessageListFragment = (ActionConversationFragmentToMessageListFragment) other;
        if (!Intrinsics.areEqual(this.title, actionConversationFragmentToMessageListFragment.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactIdName, actionConversationFragmentToMessageListFragment.contactIdName) || this.isGroup != actionConversationFragmentToMessageListFragment.isGroup) {
            return false;
        }
        return this.contactId == actionConversationFragmentToMessageListFragment.contactId;
    }

    @Override
    public final int hashCode() {
        // Same chain as the other message list action: title, then contactIdName via
        // HashUtils.combineHash, then 1231 or 1237 for isGroup, all scaled by 31.
        int combineHash = (HashUtils.combineHash(this.title.hashCode() * 31, this.contactIdName, 31) + (this.isGroup ? 1231 : 1237)) * 31;
        long contactId = this.contactId;
        // Example: contactId -1 folds to 0xFFFFFFFF ^ 0xFFFFFFFF, which is 0, so it adds nothing
        // to the hash.
        return combineHash + ((int) (contactId ^ (contactId >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionConversationFragmentToMessageListFragment(title=");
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
