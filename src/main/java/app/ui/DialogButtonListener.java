package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;

import app.conversation.ViewBindingHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import snackbar.ViewExtensions;

/**
 * Dialog buttons on the user settings screen. Action 0 dismisses the dialog, and any other value
 * checks the display name and saves it.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final UserSettingsFragment fragment;

    public DialogButtonListener(UserSettingsFragment userSettingsFragment, int action) {
        this.action = action;
        this.fragment = userSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        UserSettingsFragment userSettingsFragment = this.fragment;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(userSettingsFragment, "this$0");
                userSettingsFragment.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(userSettingsFragment, "this$0");
                ViewBindingHolder viewBindingHolder = userSettingsFragment.binding;
                Intrinsics.checkNotNull(viewBindingHolder);
                // String.valueOf turns a null getText() into "null", so the check never receives
                // null. The snackbar attaches to the dialog's decor view, and nothing is shown
                // when the dialog is null or has no window.
                if (StringsKt.isBlank(String.valueOf(((AppCompatEditText) viewBindingHolder.nameInput).getText()))) {
                    Dialog dialog = userSettingsFragment.getDialog();
                    Window window;
                    View decorView = (dialog == null || (window = dialog.getWindow()) == null) ? null : window.getDecorView();
                    if (decorView != null) {
                        ViewExtensions.showSnackbar(decorView, "Please enter a display name", userSettingsFragment.getString(2132017518), ViewClickLambda.VIEW_HANDLER_0);
                    }
                } else {
                    userSettingsFragment.saveDisplayName(String.valueOf(((AppCompatEditText) viewBindingHolder.nameInput).getText()));
                }
                return;
        }
    }
}
