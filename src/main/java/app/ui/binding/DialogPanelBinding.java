/*
 * Holds direct references to the views of an inflated screen, without data binding. inflate
 * inflates the account layout, looks up each view by id and hands them to the second constructor.
 * The first constructor takes a different set of widget types. Both constructors fill the same
 * final fields, and root always holds the scroll view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.ChipGroup;
import com.jalrorix.securemessagingplus.R;

public final class DialogPanelBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final AppCompatImageButton iconButton;

    /**
     * Fields typed View accept different widgets from the two constructors. For example,
     * primaryButton is an AppCompatImageButton in the first constructor and a Button in the
     * second, and secondaryButton is a ChipGroup or a Button.
     */
    @NonNull
    public final View primaryButton;

    @NonNull
    public final View secondaryButton;

    /**
     * TextView-typed fields accept Button, AppCompatTextView and, for titleText,
     * AppCompatCheckBox, since each of these extends TextView.
     */
    @NonNull
    public final TextView positiveButton;

    @NonNull
    public final View negativeButton;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final View contentView;

    /** The scrolling container that holds the panel (the screen's root view). */
    @NonNull
    public final NestedScrollView root;

    public DialogPanelBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatImageButton closeButton, @NonNull AppCompatImageButton iconButton, @NonNull AppCompatImageButton primaryButton, @NonNull ChipGroup secondaryButton, @NonNull AppCompatTextView positiveButton, @NonNull AppCompatImageButton negativeButton, @NonNull AppCompatTextView footerText, @NonNull AppCompatCheckBox titleText, @NonNull AppCompatEditText messageText, @NonNull AppCompatImageButton contentView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.iconButton = iconButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.footerText = footerText;
        this.titleText = titleText;
        this.messageText = messageText;
        this.contentView = contentView;
        this.root = rootView;
    }

    public DialogPanelBinding(@NonNull NestedScrollView scrollView, @NonNull Button rootView, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull TextView titleText, @NonNull AppCompatImageButton closeButton, @NonNull TextView messageText, @NonNull Button positiveButton, @NonNull AppCompatImageButton iconButton, @NonNull TextView contentView, @NonNull Button negativeButton, @NonNull Button footerText) {
        // Here rootView is a Button; only root refers to the scroll view, whereas the first
        // constructor puts the scroll view in both.
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.iconButton = iconButton;
        this.contentView = contentView;
        this.negativeButton = negativeButton;
        this.footerText = footerText;
        this.root = scrollView;
    }

    /** Inflates the account screen (fragment_account) and binds it through the second constructor. */
    public static DialogPanelBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // The inflated layout's root must be a NestedScrollView, or this cast throws
        // ClassCastException.
        NestedScrollView scrollView = (NestedScrollView) inflater.inflate(R.layout.fragment_account, container, attach);
        // Arguments map ids to fields by position. deleteAllButton becomes rootView,
        // expireAllButton primaryButton, logoutButton secondaryButton, messageCounts titleText and
        // infoButton closeButton. accountName becomes messageText, changePasswordButton
        // positiveButton, editButton iconButton, accountPresence contentView, resynchronizeButton
        // negativeButton and wipeButton footerText. findViewById returns null for a missing id, so
        // each id must exist for the non-null fields to hold.
        return new DialogPanelBinding(scrollView, scrollView.findViewById(R.id.deleteAllButton), scrollView.findViewById(R.id.expireAllButton),
                scrollView.findViewById(R.id.logoutButton), scrollView.findViewById(R.id.messageCounts), scrollView.findViewById(R.id.infoButton),
                scrollView.findViewById(R.id.accountName), scrollView.findViewById(R.id.changePasswordButton), scrollView.findViewById(R.id.editButton),
                scrollView.findViewById(R.id.accountPresence), scrollView.findViewById(R.id.resynchronizeButton), scrollView.findViewById(R.id.wipeButton));
    }
}
