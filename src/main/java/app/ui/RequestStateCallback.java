/*
 * A one-argument Kotlin function object that handles the settings dialog's request flow, chosen by
 * the action code. Code 1 observes the request state. Case index 1 resets the state and closes the
 * dialog, and case index 2 disables both buttons and shows a snackbar whose action is a code-0
 * instance of this class. Code 0 runs from that snackbar: it resets the state to REQUEST_PENDING
 * and re-enables the buttons. Any other code maps a busy flag onto the visibility of the form and
 * the progress bar.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import app.conversation.ViewBindingHolder;
import app.messages.attachments.RequestState;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import snackbar.ViewExtensions;
import kotlin.Unit;

public final class RequestStateCallback extends Lambda implements Function1 {
    public final int action;
    public final UserSettingsFragment fragment;

    public RequestStateCallback(UserSettingsFragment userSettingsFragment, int action) {
        super(1);
        this.action = action;
        this.fragment = userSettingsFragment;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        UserSettingsFragment userSettingsFragment = this.fragment;
        switch (action) {
            case 0:
                View view = (View) value;
                Intrinsics.checkNotNullParameter(view, "it");
                ((UserViewModel) userSettingsFragment.viewModel.getValue()).loginState.setValue(RequestState.REQUEST_PENDING);
                ViewBindingHolder viewBindingHolder = userSettingsFragment.binding;
                Intrinsics.checkNotNull(viewBindingHolder);
                ((Button) viewBindingHolder.primaryButton).setEnabled(true);
                ViewBindingHolder viewBindingHolder2 = userSettingsFragment.binding;
                Intrinsics.checkNotNull(viewBindingHolder2);
                ((Button) viewBindingHolder2.secondaryButton).setEnabled(true);
                return Unit.INSTANCE;
            case 1:
                RequestState requestState = (RequestState) value;
                // The enum is mapped through a switch table. A null state gives -1, and like any
                // index other than 1 or 2 it changes nothing.
                int caseIndex = requestState == null ? -1 : RequestStateSwitchMap.$SwitchMap$app$messages$attachments$RequestState[requestState.ordinal()];
                if (caseIndex == 1) {
                    ((UserViewModel) userSettingsFragment.viewModel.getValue()).loginState.setValue(RequestState.REQUEST_PENDING);
                    userSettingsFragment.dismiss();
                } else if (caseIndex == 2) {
                    ViewBindingHolder viewBindingHolder3 = userSettingsFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder3);
                    ((Button) viewBindingHolder3.primaryButton).setEnabled(false);
                    ViewBindingHolder viewBindingHolder4 = userSettingsFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder4);
                    ((Button) viewBindingHolder4.secondaryButton).setEnabled(false);
                    Dialog dialog = userSettingsFragment.getDialog();
                    Window window;
                    View decorView = (dialog == null || (window = dialog.getWindow()) == null) ? null : window.getDecorView();
                    if (decorView != null) {
                        String text = userSettingsFragment.getString(2132017606);
                        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                        // The snackbar action is a new code-0 instance of this class, which resets
                        // loginState and turns the buttons back on.
                        ViewExtensions.showSnackbar(decorView, text, userSettingsFragment.getString(2132017518), new RequestStateCallback(userSettingsFragment, 0));
                    }
                }
                return Unit.INSTANCE;
            default:
                Boolean isBusy = (Boolean) value;
                Intrinsics.checkNotNull(isBusy);
                boolean busy = isBusy.booleanValue();
                // These values are View visibilities. Busy gives the form 4 (INVISIBLE) and the
                // progress bar 0 (VISIBLE); idle gives the form 0 and the progress bar 8 (GONE).
                // The form keeps its space while hidden, so the dialog does not resize.
                int formVisibility = busy ? 4 : 0;
                int progressVisibility = busy ? 0 : 8;
                ViewBindingHolder viewBindingHolder5 = userSettingsFragment.binding;
                Intrinsics.checkNotNull(viewBindingHolder5);
                ((LinearLayoutCompat) viewBindingHolder5.formLayout).setVisibility(formVisibility);
                ViewBindingHolder viewBindingHolder6 = userSettingsFragment.binding;
                Intrinsics.checkNotNull(viewBindingHolder6);
                ((ContentLoadingProgressBar) viewBindingHolder6.contentView).setVisibility(progressVisibility);
                return Unit.INSTANCE;
        }
    }
}
