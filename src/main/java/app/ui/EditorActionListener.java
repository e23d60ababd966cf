package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrorix.securemessagingplus.ui.fragments.LoginFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves two screens. i picks which one, and owner is cast to that screen's type, so
 * a mismatched owner throws ClassCastException.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int i;
    public final Fragment owner;

    public EditorActionListener(int i, Fragment owner) {
        this.i = i;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.i) {
            case 0:
                ChangePasswordBottomSheet changePasswordBottomSheet = (ChangePasswordBottomSheet) owner;
                Intrinsics.checkNotNullParameter(changePasswordBottomSheet, "this$0");
                // Only action id 6 submits and returns true, marking the event handled. Any other
                // id returns false so default handling still runs.
                if (i != 6) {
                    return false;
                }
                changePasswordBottomSheet.submitPasswordChange();
                return true;
            default:
                LoginFragment loginFragment = (LoginFragment) owner;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                if (i != 6) {
                    return false;
                }
                loginFragment.login();
                return true;
        }
    }
}
