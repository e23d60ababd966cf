/*
 * Carries the four arguments of the message list screen: fromBundle rebuilds them from a
 * navigation Bundle, rejecting a missing key or a null string with IllegalArgumentException, and
 * the value methods treat two instances with equal fields as interchangeable.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import hashing.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListFragmentArgs implements NavArgs {
    public final boolean isGroup;
    public final long contactId;
    public final String title;

    public final String contactIdName;

    /**
     * Parameters run title, contactIdName, isGroup, contactId, which differs from the field
     * declaration order; fromBundle passes them in this order.
     */
    public MessageListFragmentArgs(
            String title,
            String contactIdName,
            boolean isGroup,
            long contactId
    ) {
        this.title = title;
        this.contactIdName = contactIdName;
        this.isGroup = isGroup;
        this.contactId = contactId;
    }

    public static MessageListFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any key is read, so values are unparcelled with this
        // class's loader.
        bundle.setClassLoader(MessageListFragmentArgs.class.getClassLoader());
        // Keys are checked in the order title, contactIdName, isGroup, contactId, and the first
        // missing one names itself in the exception; later keys are not examined.
        if (!bundle.containsKey("title")) {
            throw new IllegalArgumentException(
                    "Required argument \"title\" is missing and does not have an android:defaultValue"
            );
        }
        String title = bundle.getString("title");
        if (title == null) {
            throw new IllegalArgumentException(
                    "Argument \"title\" is marked as non-null but was passed a null value."
            );
        }
        if (!bundle.containsKey("contactIdName")) {
            throw new IllegalArgumentException(
                    "Required argument \"contactIdName\" is missing and does not have an android:defaultValue"
            );
        }
        String contactIdName = bundle.getString("contactIdName");
        if (contactIdName == null) {
            throw new IllegalArgumentException(
                    "Argument \"contactIdName\" is marked as non-null but was passed a null value."
            );
        }
        // isGroup and contactId are primitives, so only their presence is checked; there is no
        // null case for them.
        if (!bundle.containsKey("isGroup")) {
            throw new IllegalArgumentException(
                    "Required argument \"isGroup\" is missing and does not have an android:defaultValue"
            );
        }
        boolean isGroup = bundle.getBoolean("isGroup");
        if (!bundle.containsKey("contactId")) {
            throw new IllegalArgumentException(
                    "Required argument \"contactId\" is missing and does not have an android:defaultValue"
            );
        }
        return new MessageListFragmentArgs(title, contactIdName, isGroup, bundle.getLong("contactId"));
    }

    /**
     * All four fields take part, matching the fields mixed into hashCode, so equal instances hash
     * alike.
     */
    @Override
    public boolean equals(Object thatObject) {
        if (this == thatObject) {
            return true;
        }
        if (!(thatObject instanceof MessageListFragmentArgs)) {
            return false;
        }
        MessageListFragmentArgs that = (MessageListFragmentArgs) thatObject;
        if (!Intrinsics.areEqual(title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(contactIdName, that.contactIdName)) {
            return false;
        }
        if (isGroup != that.isGroup) {
            return false;
        }
        return contactId == that.contactId;
    }

    @Override
    public int hashCode() {
        // The boolean adds 1231 for true or 1237 for false, and the long is folded by XORing its
        // high and low halves: contactId 0x100000002 gives 1 ^ 0x100000002, whose low 32 bits are
        // 3.
        int result = (HashUtils.addHash(title.hashCode() * 31, contactIdName, 31) + (isGroup ? 1231 : 1237)) * 31;
        return result + (int) (contactId ^ (contactId >>> 32));
    }

    @Override
    public String toString() {
        return "MessageListFragmentArgs("
                + "title=" + title
                + ", contactIdName=" + contactIdName
                + ", isGroup=" + isGroup
                + ", contactId=" + contactId
                + ")";
    }
}
