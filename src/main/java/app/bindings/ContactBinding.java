/*
 * Four mutable View fields for a contact row, null until assigned.
 */
package app.bindings;

import android.view.View;

/** The views of a contact row (contact_list_item), as ContactListAdapter fills them in. */
public final class ContactBinding {
    public View username;
    public View contactImage;
    public View displayName;
    public View presence;
}
