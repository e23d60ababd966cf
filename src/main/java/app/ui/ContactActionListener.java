/*
 * Handles taps on the contact detail screen's action buttons, chosen by mode. Modes 0, 1 and 2
 * each build a confirmation dialog with their own title, message and confirm label, store it in
 * the fragment's dialog field and show it. Confirming runs a ContactActionRunner with the same
 * mode. Any other mode (the two-argument constructor sets 3) opens the contact's message list
 * instead, with no dialog.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import app.data.model.Contact;
import app.navigation.NavigationExtensions;
import app.util.AppUtils;

import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ContactActionListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 select a confirmed action; any other value navigates to the conversation.
     */
    public final int mode;
    public final ContactDetailFragment fragment;
    public final Contact contact;

    public ContactActionListener(final ContactDetailFragment fragment, final Contact contact, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.contact, "$contact");
                final ContactDetailFragment fragment = this.fragment;
                final Context context = fragment.getContext();
                // Without an attached context the tap does nothing: no dialog is built and no
                // runner is created.
                if (context != null) {
                    final String title = fragment.getString(2132017262);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    final String message = fragment.getString(2132017261);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    final String positiveLabel = fragment.getString(2132017272);
                    Intrinsics.checkNotNullExpressionValue(positiveLabel, "getString(...)");
                    // Mode 0 pairs with mode 0 in ContactActionRunner, which deletes the contact's
                    // messages, so the modes must stay aligned across both classes.
                    final ContactActionRunner contactActionRunner = new ContactActionRunner(fragment, this.contact, 0);
                    // Storing the dialog in the fragment replaces any earlier reference, so the
                    // fragment keeps hold of only the latest dialog.
                    fragment.dialog = AppUtils.createConfirmDialog(fragment.resultHelper, (ContextWrapper)context, title, message, positiveLabel, contactActionRunner);
                    fragment.dialog.show();
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.contact, "$contact");
                final ContactDetailFragment fragment = this.fragment;
                final Context context = fragment.getContext();
                if (context != null) {
                    final String title = fragment.getString(2132017353);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    final String message = fragment.getString(2132017352);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    final String positiveLabel = fragment.getString(2132017275);
                    Intrinsics.checkNotNullExpressionValue(positiveLabel, "getString(...)");
                    // Mode 1 in ContactActionRunner expires the conversation using the contact's
                    // ownerId and userId.
                    final ContactActionRunner contactActionRunner = new ContactActionRunner(fragment, this.contact, 1);
                    fragment.dialog = AppUtils.createConfirmDialog(fragment.resultHelper, (ContextWrapper)context, title, message, positiveLabel, contactActionRunner);
                    fragment.dialog.show();
                }
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.contact, "$contact");
                final ContactDetailFragment fragment = this.fragment;
                final Context context = fragment.getContext();
                if (context != null) {
                    final String title = fragment.getString(2132017267);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    final String message = fragment.getString(2132017266);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    final String positiveLabel = fragment.getString(2132017265);
                    Intrinsics.checkNotNullExpressionValue(positiveLabel, "getString(...)");
                    // Mode 2 falls to ContactActionRunner's default branch, which schedules unique
                    // contact-deletion work.
                    final ContactActionRunner contactActionRunner = new ContactActionRunner(fragment, this.contact, 2);
                    fragment.dialog = AppUtils.createConfirmDialog(fragment.resultHelper, (ContextWrapper)context, title, message, positiveLabel, contactActionRunner);
                    fragment.dialog.show();
                }
                break;
            }
            // Reached through the two-argument constructor (mode 3) and through any other mode
            // passed to the three-argument one.
            default: {
                Intrinsics.checkNotNullParameter(this.contact, "$contact");
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                final String title = this.contact.displayName;
                // displayName and username must be non-null; either being null throws before
                // navigation.
                Intrinsics.checkNotNullParameter(title, "title");
                final String contactIdName = this.contact.username;
                Intrinsics.checkNotNullParameter(contactIdName, "contactIdName");
                // Passes the contact's displayName as the title, its username as the id name, and
                // its group flag and userId.
                final ActionContactDetailFragmentToMessageListFragment actionContactDetailFragmentToMessageListFragment = new ActionContactDetailFragmentToMessageListFragment(title, contactIdName, this.contact.isGroup, this.contact.userId);
                NavigationExtensions.navigate(NavHostFragment.findNavController(this.fragment), actionContactDetailFragmentToMessageListFragment);
            }
        }
    }

    /**
     * The argument order differs from the other constructor, and this one always fixes mode to 3.
     */
    public ContactActionListener(final Contact contact, final ContactDetailFragment fragment) {
        this.mode = 3;
        this.contact = contact;
        this.fragment = fragment;
    }
}
