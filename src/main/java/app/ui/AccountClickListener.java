/*
 * Turns a click on the account screen into one action, chosen by the kind fixed at construction.
 * Kinds 0, 1 and 6 show a new sheet on the fragment's child fragment manager; kind 6 first resets
 * the view model's password change state. Kinds 2 to 5 read three strings from the fragment, build
 * a confirmation dialog around an AccountJobLauncher, store it in the fragment's dialog field and
 * show it. Any other kind, negative ones included, asks the view model to log out.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrorix.securemessagingplus.ui.fragments.AccountFragment;

import app.util.AppUtils;
import app.messages.attachments.RequestState;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the account screen; kind picks the action from 0 to 6, and any
 * other value logs out.
 */
public final class AccountClickListener implements View.OnClickListener {
    /**
     * Every branch acts through this fragment: its child fragment manager, strings, dialog
     * factory, dialog field and view model.
     */
    public final AccountFragment fragment;
    /**
     * Fixed at construction, so one listener instance always runs the same branch on every click.
     */
    public final int kind;

    public AccountClickListener(AccountFragment accountFragment, int kind) {
        this.kind = kind;
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    // Throws NullPointerException when the fragment reference is null, before any
                    // UI work starts.
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Showing on the child fragment manager with a null tag ties the sheet to this
                    // fragment, and gives no tag to look it up by later.
                    new PresenceMenuFragment().show(fragment.getChildFragmentManager(), null);
                    return;
                }
            case 1:
                {
                    Fragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    new UserSettingsFragment().show(fragment.getChildFragmentManager(), null);
                    return;
                }
            case 2:
                {
                    AccountFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // getContext returns null once the fragment is detached; in that case the
                    // click does nothing and no dialog is built.
                    Context context = fragment.getContext();
                    if (context != null) {
                        String title = fragment.getString(2132017581);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String message = fragment.getString(2132017580);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        String button = fragment.getString(2132017278);
                        Intrinsics.checkNotNullExpressionValue(button, "getString(...)");
                        // Modes 2 to 5 pass callback mode kind - 2; keep this pairing
                        // with the title, message and button strings when editing.
                        AccountJobLauncher callback = new AccountJobLauncher(fragment, 0);
                        (fragment.dialog = AppUtils.createConfirmDialog(fragment.dialogFactory, (ContextWrapper) context, title, message, button, callback)).show();
                    }
                    return;
                }
            case 3:
                {
                    AccountFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Context context = fragment.getContext();
                    if (context != null) {
                        String title = fragment.getString(2132017264);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String message = fragment.getString(2132017263);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        String button = fragment.getString(2132017272);
                        Intrinsics.checkNotNullExpressionValue(button, "getString(...)");
                        // The dialog is assigned to fragment.dialog before show is called, so each
                        // click replaces the fragment's reference to any earlier confirmation
                        // dialog.
                        AccountJobLauncher callback = new AccountJobLauncher(fragment, 1);
                        (fragment.dialog = AppUtils.createConfirmDialog(fragment.dialogFactory, (ContextWrapper) context, title, message, button, callback)).show();
                    }
                    return;
                }
            case 4:
                {
                    AccountFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Context context = fragment.getContext();
                    if (context != null) {
                        String title = fragment.getString(2132017615);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String message = fragment.getString(2132017614);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        String button = fragment.getString(2132017282);
                        Intrinsics.checkNotNullExpressionValue(button, "getString(...)");
                        AccountJobLauncher callback = new AccountJobLauncher(fragment, 2);
                        (fragment.dialog = AppUtils.createConfirmDialog(fragment.dialogFactory, (ContextWrapper) context, title, message, button, callback)).show();
                    }
                    return;
                }
            case 5:
                {
                    AccountFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Context context = fragment.getContext();
                    if (context != null) {
                        String title = fragment.getString(2132017355);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String message = fragment.getString(2132017354);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        String button = fragment.getString(2132017275);
                        Intrinsics.checkNotNullExpressionValue(button, "getString(...)");
                        AccountJobLauncher callback = new AccountJobLauncher(fragment, 3);
                        (fragment.dialog = AppUtils.createConfirmDialog(fragment.dialogFactory, (ContextWrapper) context, title, message, button, callback)).show();
                    }
                    return;
                }
            case 6:
                {
                    AccountFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The state is reset to REQUEST_PENDING before the sheet opens, so anything
                    // reading it sees a pending request rather than the result of an earlier
                    // change.
                    fragment.getViewModel().passwordChangeState.setValue(RequestState.REQUEST_PENDING);
                    new ChangePasswordBottomSheet().show(fragment.getChildFragmentManager(), null);
                    return;
                }
            // Catches every kind outside 0 to 6; the false argument is passed to logout unchanged.
            default:
                {
                    AccountFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.getViewModel().logout(false);
                    return;
                }
        }
    }
}
