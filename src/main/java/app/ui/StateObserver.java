/*
 * Acts as the callback set for `ChangePasswordBottomSheet`, chosen by `mode`. Mode 2 observes the
 * password-change `RequestState` and shows a snackbar whose action is another `StateObserver`.
 * Mode 0 and mode 1 are those actions; both reset the view model's state to `REQUEST_PENDING`.
 * Mode 0 also notifies the sheet's listener and closes the sheet. Any other mode observes a
 * loading flag and swaps the form for the progress bar.
 */
package app.ui;


import android.view.View;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.messages.attachments.RequestState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.data.dao.ChangePasswordBinding;
import snackbar.ViewExtensions;

import java.util.Objects;

/**
 * An observer for Message State changes
 */
public final class StateObserver extends Lambda implements Function1 {
    public final int mode;
    public final ChangePasswordBottomSheet owner;

    public StateObserver(ChangePasswordBottomSheet changePasswordBottomSheet, int mode) {
        super(1);
        this.mode = mode;
        this.owner = changePasswordBottomSheet;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0:
                {
                    ChangePasswordBottomSheet sheet = owner;
                    sheet.getViewModel().passwordChangeState.setValue(RequestState.REQUEST_PENDING);
                    ActionCallback listener = sheet.listener;
                    // `listener` must be set before this action runs, since it is called without a
                    // null check.
                    listener.onAction();
                    // Dismissing comes last, after the state reset and the callback, so both
                    // happen while the sheet still exists.
                    sheet.dismiss();
                    return Unit.INSTANCE;
                }
            case 1:
                // Only resets the state; the sheet stays open so the user can try again.
                owner.getViewModel().passwordChangeState.setValue(RequestState.REQUEST_PENDING);
                return Unit.INSTANCE;
            case 2:
                {
                    RequestState requestState = (RequestState) value;
                    int index;
                    // A null state maps to -1, which matches neither case below, so nothing is
                    // shown.
                    if (requestState == null) {
                        index = -1;
                    } else {
                        index = RequestStateSwitchMap.$SwitchMap$app$messages$attachments$RequestState[requestState.ordinal()];
                    }
                    CoordinatorLayout coordinatorLayout = null;
                    ChangePasswordBottomSheet sheet = owner;
                    if (index != 1) {
                        if (index != 2) {
                            // Index 0 for other ordinals, and -1 for null, fall through here; no
                            // UI changes.
                            Objects.toString(requestState);
                        } else {
                            ChangePasswordBinding binding = sheet._binding;
                            // With `_binding` null, `coordinatorLayout` stays null and no snackbar
                            // is shown.
                            if (binding != null) {
                                coordinatorLayout = (CoordinatorLayout) binding.root;
                            }
                            if (coordinatorLayout != null) {
                                String message = sheet.getString(2132017527);
                                // The mode 1 action only resets the state, unlike the mode 0
                                // action used for index 1.
                                ViewExtensions.showSnackbar(coordinatorLayout, message, sheet.getString(2132017518), new StateObserver(sheet, 1));
                            }
                        }
                    } else {
                        ChangePasswordBinding binding = sheet._binding;
                        if (binding != null) {
                            coordinatorLayout = (CoordinatorLayout) binding.root;
                        }
                        if (coordinatorLayout != null) {
                            String message = sheet.getString(2132017528);
                            // The action built with mode 0 resets the state and also calls the
                            // listener and dismiss.
                            ViewExtensions.showSnackbar(coordinatorLayout, message, sheet.getString(2132017518), new StateObserver(sheet, 0));
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Boolean isLoading = (Boolean) value;
                    // Unboxing means a null value would throw `NullPointerException`.
                    boolean loading = isLoading;
                    int formVisibility = View.VISIBLE;
                    int progressVisibility;
                    // While loading, the form becomes `INVISIBLE`, so it keeps its space, and the
                    // progress bar shows. Otherwise the form shows and the progress bar is `GONE`.
                    if (loading) {
                        formVisibility = View.INVISIBLE;
                        progressVisibility = View.VISIBLE;
                    } else {
                        progressVisibility = View.GONE;
                    }
                    ChangePasswordBottomSheet sheet = owner;
                    // This mode uses `_binding` without a null check, so it must run only while
                    // the sheet's view binding exists.
                    ChangePasswordBinding changePasswordBinding = sheet._binding;
                    ((LinearLayoutCompat) changePasswordBinding.formLayout).setVisibility(formVisibility);
                    ChangePasswordBinding changePasswordBinding2 = sheet._binding;
                    changePasswordBinding2.progressBar.setVisibility(progressVisibility);
                    return Unit.INSTANCE;
                }
        }
    }
}
