package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalrorix.securemessagingplus.ui.fragments.LoginFragment;

/**
 * One listener serves two screens. i picks which one, and owner is cast to that screen's type, so
 * a mismatched owner throws ClassCastException.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int i;
    public final h0.y_2 owner;

    public EditorActionListener(int i, h0.y_2 owner) {
        this.i = i;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.i) {
            case 0:
                ChangePasswordBottomSheet changePasswordBottomSheet = (ChangePasswordBottomSheet) owner;
                e6.j_2.f(changePasswordBottomSheet, "this$0");
                // Only action id 6 submits and returns true, marking the event handled. Any other
                // id returns false so default handling still runs.
                if (i != 6) {
                    return false;
                }
                changePasswordBottomSheet.submitPasswordChange();
                return true;
            default:
                LoginFragment loginFragment = (LoginFragment) owner;
                e6.j_2.f(loginFragment, "this$0");
                if (i != 6) {
                    return false;
                }
                loginFragment.login();
                return true;
        }
    }
}
