/*
 * A plain holder for the seven views of one row, filled once by the constructor and read through
 * public final fields. Every field is typed as View, so a caller must cast a field before using
 * widget-specific methods.
 */
package app.views;

import android.view.View;

/** The views of a conversation row (conversation_list_item), as MessageListAdapter binds them. */
public final class ComposeBinding {
    public final View root;
    public final View contactImage;
    public final View card;
    public final View displayName;
    /** The row's date. */
    public final View presence;
    public final View messageLayout;
    public final View messageText;

    public ComposeBinding(View root, View contactImage, View card, View displayName, View presence, View messageLayout, View messageText) {
        this.root = root;
        this.contactImage = contactImage;
        this.card = card;
        this.displayName = displayName;
        this.presence = presence;
        this.messageLayout = messageLayout;
        this.messageText = messageText;
    }
}
