/*
 * Handles clicks for `PresenceMenuFragment` buttons, with `mode` choosing the behaviour. One mode
 * closes the menu. The other reads the presence entry chosen in the fragment's `UserViewModel` and
 * starts a coroutine that applies it. If no entry is chosen, it shows a snackbar on the dialog's
 * window instead. The coroutine runs in the view model's scope, so it is tied to the view model's
 * lifetime rather than to the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import app.data.model.PresenceMenu;
import app.messages.attachments.SetPresenceAction;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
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
                    // Mode 0 only dismisses. Any other mode tries to apply the selected presence
                    // entry.
                    owner.dismiss();
                    return;
                }
            default:
                {
                    PresenceMenuFragment fragment = owner;
                    PresenceMenu sessionHandler = fragment.getViewModel().getPresenceState();
                    // Stays null unless the fragment has a dialog with a window; then the snackbar
                    // step is skipped.
                    View decorView = null;
                    // With an entry selected, SetPresenceAction is launched in the view model's
                    // scope.
                    if (sessionHandler != null) {
                        UserViewModel model = fragment.getViewModel();
                        // The click returns at once; `SetPresenceAction` runs as a coroutine
                        // started with the default start mode in the view model's scope.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetPresenceAction(model, sessionHandler, null));
                    } else {
                        Dialog dialog = fragment.getDialog();
                        if (dialog != null) {
                            Window dialogWindow = dialog.getWindow();
                            if (dialogWindow != null) {
                                decorView = dialogWindow.getDecorView();
                            }
                        }
                        if (decorView != null) {
                            // The first text is fixed English; the action label comes from a
                            // string resource.
                            ViewExtensions.showSnackbar(decorView, "Please select a presence entry", fragment.getString(2132017518), ViewClickLambda.VIEW_HANDLER_1);
                        }
                    }
                    return;
                }
        }
    }
}
