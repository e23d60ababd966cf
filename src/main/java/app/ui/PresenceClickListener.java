package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import app.data.model.PresenceMenu;
import app.messages.attachments.SetPresenceAction;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;

import snackbar.ViewExtensions;

/**
 * A click listener for Presence related buttons
 */
public final class PresenceClickListener implements View.OnClickListener {
    public final int mode;
    public final PresenceMenuFragment owner;

    public PresenceClickListener(PresenceMenuFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    // Mode 0 only calls b0. Any other mode tries to apply the selected presence
                    // entry.
                    owner.b0();
                    return;
                }
            default:
                {
                    PresenceMenuFragment fragment = owner;
                    PresenceMenu sessionHandler = fragment.getViewModel().sessionHandler;
                    View decorView = null;
                    // With an entry selected, SetPresenceAction is passed to v7.w_2.m together
                    // with the result of m0.X_2.i(model).
                    if (sessionHandler != null) {
                        UserViewModel model = fragment.getViewModel();
                        v7.w_2.m(m0.X_2.i(model), null, 0, new SetPresenceAction(model, sessionHandler, null), 3);
                    } else {
                        Dialog dialog = fragment.J0;
                        if (dialog != null) {
                            Window dialogWindow = dialog.getWindow();
                            if (dialogWindow != null) {
                                decorView = dialogWindow.getDecorView();
                            }
                        }
                        // Without a selection, the snackbar needs the dialog's decor view. If the
                        // dialog or its window is missing, nothing is shown.
                        if (decorView != null) {
                            ViewExtensions.showSnackbar(decorView, "Please select a presence entry", fragment.r(2132017518), SnackbarActions.PRESENCE_NOT_SELECTED);
                        }
                    }
                    return;
                }
        }
    }
}
