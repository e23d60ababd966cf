/*
 * Routes the keyboard's done action from a text field to the screen that owns it: an instance is
 * set as a TextView's editor action listener, and each done action either starts a password change
 * or a login, picked by kind, while other actions are left to default handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrorix.securemessagingplus.ui.fragments.LoginFragment;

import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Fragment owner;

    public EditorActionListener(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // kind 0 casts owner to ChangePasswordBottomSheet and any other value casts it to
        // LoginFragment, so an owner of the wrong type throws ClassCastException on the first
        // editor action, not at construction.
        switch (this.kind) {
            case 0:
                ChangePasswordBottomSheet changePasswordBottomSheet = (ChangePasswordBottomSheet) owner;
                Intrinsics.checkNotNullParameter(changePasswordBottomSheet, "this$0");
                // Only the done action submits and returns true, marking the event handled. Any other
                // id returns false so default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                changePasswordBottomSheet.submitPasswordChange();
                return true;
            default:
                LoginFragment loginFragment = (LoginFragment) owner;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                loginFragment.login();
                return true;
        }
    }
}
