/*
 * Holds one screen's views as untyped View fields so Java listeners can reach them; each
 * constructor fills only its own screen's group of fields.
 */
package app.conversation;

import android.view.View;

/**
 * A screen's views as its Java listeners read them, one constructor per screen: the root and the
 * views by role (the login screen: primary = the button, secondary = the password, tertiary = the
 * user name), a recipient row, the user settings dialog, the image viewer.
 */
public class ViewBindingHolder {
    /**
     * The only field every constructor sets; every other field stays null except in the
     * constructor for its screen.
     */
    public View rootView;
    public View primaryView;
    public View secondaryView;
    public View tertiaryView;
    public View progressView;
    /** A recipient row (contact_select_item): the card is its root. */
    public View root;
    public View card;
    public View displayName;
    public View contactImage;
    public View username;
    /** The user settings dialog (dialog_user_settings): cancel, save, the form and its progress bar. */
    public View primaryButton;
    public View secondaryButton;
    public View formLayout;
    public View nameInput;
    public View contentView;
    /** The image viewer's image. */
    public View view;

    public ViewBindingHolder(View rootView, View primaryView, View secondaryView, View tertiaryView, View progressView) {
        this.rootView = rootView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.progressView = progressView;
    }

    /** A recipient row; kind 9. */
    public ViewBindingHolder(View root, View displayName, View contactImage, View card, View username, int kind) {
        // The int keeps this signature apart from the five-View login constructor; rootView and
        // root both get the row's root.
        this.rootView = root;
        this.root = root;
        this.displayName = displayName;
        this.contactImage = contactImage;
        this.card = card;
        this.username = username;
    }

    /** The user settings dialog. */
    public ViewBindingHolder(View rootView, View formLayout, View nameInput, View primaryButton, View secondaryButton, View contentView) {
        // Six Views, so overload resolution picks this rather than the recipient row constructor,
        // whose sixth parameter is an int.
        this.rootView = rootView;
        this.formLayout = formLayout;
        this.nameInput = nameInput;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentView = contentView;
    }

    /** The image viewer; kind 16. */
    public ViewBindingHolder(View rootView, int kind, View view) {
        // Leaves every other field null, e.g. primaryView and card.
        this.rootView = rootView;
        this.view = view;
    }
}
