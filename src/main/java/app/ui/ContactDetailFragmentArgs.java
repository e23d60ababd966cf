/*
 * Rebuilds the contact detail screen's arguments from the Bundle written by
 * ActionContactListFragmentToContactDetailFragment. fromBundle requires both keys and a non-null
 * title, and throws IllegalArgumentException otherwise. The result is a value object with equality
 * over both fields.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import text.PathJoiner;
import kotlin.jvm.internal.Intrinsics;

public final class ContactDetailFragmentArgs implements NavArgs {
    public final long contactId;

    public final String title;

    /**
     * The title isn't checked here; only fromBundle rejects a null one, and hashCode calls
     * title.hashCode.
     */
    public ContactDetailFragmentArgs(long contactId, String title) {
        this.contactId = contactId;
        this.title = title;
    }

    public static final ContactDetailFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read, so the Bundle unparcels its values with this
        // class's loader.
        bundle.setClassLoader(ContactDetailFragmentArgs.class.getClassLoader());
        // The presence check is needed because getLong returns 0 for a missing key, which would
        // look like a real id of 0.
        if (!bundle.containsKey("contactId")) {
            throw new IllegalArgumentException("Required argument \"contactId\" is missing and does not have an android:defaultValue");
        }
        long contactId = bundle.getLong("contactId");
        if (!bundle.containsKey("title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        // A key that is present but holds null passes containsKey, so the value is checked
        // separately.
        String string = bundle.getString("title");
        if (string != null) {
            return new ContactDetailFragmentArgs(contactId, string);
        }
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContactDetailFragmentArgs)) {
            return false;
        }
        ContactDetailFragmentArgs contactDetailFragmentArgs = (ContactDetailFragmentArgs) other;
        if (this.contactId != contactDetailFragmentArgs.contactId) {
            return false;
        }
        return Intrinsics.areEqual(this.title, contactDetailFragmentArgs.title);
    }

    @Override
    public final int hashCode() {
        long contactId = this.contactId;
        return this.title.hashCode() + (((int) (contactId ^ (contactId >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContactDetailFragmentArgs(contactId=");
        sb.append(this.contactId);
        sb.append(", title=");
        return PathJoiner.appendAndClose(sb, this.title, ')');
    }
}
