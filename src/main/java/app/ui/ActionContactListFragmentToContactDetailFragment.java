/*
 * Describes the navigation from the contact list to contact detail, carrying a contact id and a
 * non-null title. getArguments writes them under the keys "contactId" and "title", the same keys
 * ContactDetailFragmentArgs.fromBundle reads back. Equality and hashing cover both fields.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import text.PathJoiner;
import kotlin.jvm.internal.Intrinsics;

public final class ActionContactListFragmentToContactDetailFragment implements NavDirections {
    public final long contactId;

    public final String title;

    public ActionContactListFragmentToContactDetailFragment(long contactId, String title) {
        // Only title is checked; contactId is primitive and any value, including 0 or negative, is
        // accepted.
        Intrinsics.checkNotNullParameter(title, "title");
        this.contactId = contactId;
        this.title = title;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putLong("contactId", this.contactId);
        bundle.putString("title", this.title);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131361855;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionContactListFragmentToContactDetailFragment)) {
            return false;
        }
        ActionContactListFragmentToContactDetailFragment actionContactListFragmentToContactDetailFragment = (ActionContactListFragmentToContactDetailFragment) other;
        if (this.contactId != actionContactListFragmentToContactDetailFragment.contactId) {
            return false;
        }
        return Intrinsics.areEqual(this.title, actionContactListFragmentToContactDetailFragment.title);
    }

    @Override
    public final int hashCode() {
        long contactId = this.contactId;
        // Folds the id and scales it by 31 before adding the title hash: contactId 5 gives
        // title.hashCode() + 155. Equal objects therefore hash alike.
        return this.title.hashCode() + (((int) (contactId ^ (contactId >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionContactListFragmentToContactDetailFragment(contactId=");
        sb.append(this.contactId);
        sb.append(", title=");
        // PathJoiner.appendAndClose receives the builder, the title and the closing parenthesis
        // and returns the finished text.
        return PathJoiner.appendAndClose(sb, this.title, ')');
    }
}
