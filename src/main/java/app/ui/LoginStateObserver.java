/*
 * Drives the login screen from the values a login view model emits, with kind choosing the role.
 * Kind 1 reacts to auth state by navigating or re-enabling the login button. Kind 2 reacts to an
 * error flag by showing a snackbar or a change-password sheet. Other kinds, except 0, switch
 * between loading and idle views. Kind 0 is the snackbar action built by kind 2, and it enables
 * the button again. Every role reads the fragment's binding and needs it to be non-null.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.navigation.ActionOnlyNavDirections;

import com.jalrorix.securemessagingplus.ui.fragments.LoginFragment;

import androidx.navigation.fragment.NavHostFragment;
import app.conversation.ViewBindingHolder;
import app.messages.attachments.AuthState;
import snackbar.ViewExtensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

/**
 * One observer class for the login screen; kind picks the role: 0 snackbar action, 1
 * auth state, 2 error flag, anything else loading flag.
 */
public final class LoginStateObserver extends Lambda implements Function1 {
    public final LoginFragment fragment;
    public final int kind;

    public LoginStateObserver(LoginFragment loginFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = loginFragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        LoginFragment loginFragment = this.fragment;
        switch (kind) {
            case 0:
                // Throws NullPointerException if the snackbar passes a null view.
                Intrinsics.checkNotNullParameter((View) value, "it");
                ViewBindingHolder viewBindingHolder = loginFragment.binding;
                Intrinsics.checkNotNull(viewBindingHolder);
                ((Button) viewBindingHolder.primaryView).setEnabled(true);
                return unit;
            case 1:
                AuthState authState = (AuthState) value;
                // A null state becomes -1. The map holds 1 at ordinal 0 and 2 at ordinal 3, and
                // Java's default 0 for every other ordinal. So ordinal 3 selects the second
                // navigation and ordinal 1 falls to the else branch.
                int mappedState = authState == null ? -1 : AuthStateMappings.authStateSwitchMap[authState.ordinal()];
                if (mappedState == 1) {
                    ActionOnlyNavDirections directions = new ActionOnlyNavDirections(2131361862);
                    NavHostFragment.findNavController(loginFragment).navigate(directions);
                } else if (mappedState == 2) {
                    ActionOnlyNavDirections directions = new ActionOnlyNavDirections(2131361866);
                    NavHostFragment.findNavController(loginFragment).navigate(directions);
                } else {
                    Objects.toString(authState);
                    ViewBindingHolder viewBindingHolder2 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder2);
                    ((Button) viewBindingHolder2.primaryView).setEnabled(true);
                }
                return unit;
            case 2:
                Boolean hasError = (Boolean) value;
                // A null Boolean throws here, so the error source must always emit true or false.
                Intrinsics.checkNotNull(hasError);
                if (hasError.booleanValue()) {
                    int failedAttempts = loginFragment.getUserViewModel().failedAttempts;
                    // On 2004 the form is reset for another try: the button is enabled,
                    // secondaryView is cleared and the change-password sheet opens instead of a
                    // snackbar.
                    if (failedAttempts == 2004) {
                        ViewBindingHolder viewBindingHolder3 = loginFragment.binding;
                        Intrinsics.checkNotNull(viewBindingHolder3);
                        ((Button) viewBindingHolder3.primaryView).setEnabled(true);
                        ViewBindingHolder viewBindingHolder4 = loginFragment.binding;
                        Intrinsics.checkNotNull(viewBindingHolder4);
                        ((EditText) viewBindingHolder4.secondaryView).setText("");
                        new ChangePasswordBottomSheet().show(loginFragment.getChildFragmentManager(), null);
                    } else {
                        // Only 1102 selects the first string; every other value selects the
                        // second.
                        int messageId = failedAttempts == 1102 ? 2132017382 : 2132017383;
                        ViewBindingHolder viewBindingHolder5 = loginFragment.binding;
                        Intrinsics.checkNotNull(viewBindingHolder5);
                        ((Button) viewBindingHolder5.primaryView).setEnabled(false);
                        ViewBindingHolder viewBindingHolder6 = loginFragment.binding;
                        Intrinsics.checkNotNull(viewBindingHolder6);
                        ConstraintLayout view = (ConstraintLayout) viewBindingHolder6.rootView;
                        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
                        String message = loginFragment.getString(messageId);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        ViewExtensions.showSnackbar(view, message, loginFragment.getString(2132017518), new LoginStateObserver(loginFragment, 0));
                    }
                }
                return unit;
            default:
                Boolean loading = (Boolean) value;
                Intrinsics.checkNotNull(loading);
                // When loading, the button is hidden and both text fields are disabled while
                // progress shows; false undoes each of these four changes.
                if (loading.booleanValue()) {
                    ViewBindingHolder viewBindingHolder7 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder7);
                    ((ContentLoadingProgressBar) viewBindingHolder7.progressView).setVisibility(View.VISIBLE);
                    ViewBindingHolder viewBindingHolder8 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder8);
                    ((Button) viewBindingHolder8.primaryView).setVisibility(View.GONE);
                    ViewBindingHolder viewBindingHolder9 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder9);
                    ((EditText) viewBindingHolder9.tertiaryView).setEnabled(false);
                    ViewBindingHolder viewBindingHolder10 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder10);
                    ((EditText) viewBindingHolder10.secondaryView).setEnabled(false);
                } else {
                    ViewBindingHolder viewBindingHolder11 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder11);
                    ((ContentLoadingProgressBar) viewBindingHolder11.progressView).setVisibility(View.GONE);
                    ViewBindingHolder viewBindingHolder12 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder12);
                    ((Button) viewBindingHolder12.primaryView).setVisibility(View.VISIBLE);
                    ViewBindingHolder viewBindingHolder13 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder13);
                    ((EditText) viewBindingHolder13.secondaryView).setEnabled(true);
                    ViewBindingHolder viewBindingHolder14 = loginFragment.binding;
                    Intrinsics.checkNotNull(viewBindingHolder14);
                    ((EditText) viewBindingHolder14.tertiaryView).setEnabled(true);
                }
                return unit;
        }
    }
}
