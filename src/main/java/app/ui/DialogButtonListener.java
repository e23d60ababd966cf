package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;

import app.conversation.ViewBindingHolder;
import extensions.ViewExtensions;

/**
 * Dialog buttons on the user settings screen. Action 0 calls b0(), and any other value checks the
 * display name.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final UserSettingsFragment fragment;

    public DialogButtonListener(UserSettingsFragment userSettingsFragment, int i) {
        this.action = i;
        this.fragment = userSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        UserSettingsFragment userSettingsFragment = this.fragment;
        switch (i) {
            case 0:
                e6.Intrinsics.f(userSettingsFragment, "this$0");
                userSettingsFragment.b0();
                return;
            default:
                e6.Intrinsics.f(userSettingsFragment, "this$0");
                ViewBindingHolder viewBindingHolder = userSettingsFragment.binding;
                e6.Intrinsics.c(viewBindingHolder);
                // String.valueOf turns a null getText() into "null", so the check never receives
                // null. The snackbar attaches to the dialog's decor view, and nothing is shown
                // when J0 is null or has no window.
                if (t7.l_2.D0(String.valueOf(((AppCompatEditText) viewBindingHolder.nameInput).getText()))) {
                    Dialog dialog = userSettingsFragment.J0;
                    Window window;
                    View decorView = (dialog == null || (window = dialog.getWindow()) == null) ? null : window.getDecorView();
                    if (decorView != null) {
                        ViewExtensions.showSnackbar(decorView, "Please enter a display name", userSettingsFragment.r(2132017518), ViewClickLambda.VIEW_HANDLER_0);
                    }
                }
                return;
        }
    }
}
