/*
 * Serves as the callbacks of the device registration screen, one instance per role, each holding
 * the fragment it acts on. The back-press role logs out through the fragment's lazily created
 * UserViewModel, the state role turns a RegistrationState into navigation or an alert through the
 * table in TStateSwitchMap, and the busy role toggles the submit button and progress bar through
 * fragment.binding. The busy role throws an uninitialized-property error named binding when
 * binding is still null, so it must run only after the fragment's view binding is set.
 */
package app.ui;


import android.view.View;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import androidx.navigation.fragment.NavHostFragment;

import app.binding.RegisterDeviceBinding;
import app.messages.attachments.RegistrationState;
import app.util.AppUtils;

import com.jalrorix.securemessagingplus.R;
import com.jalrorix.securemessagingplus.ui.fragments.RegisterDeviceFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * kind sets the role. 0 handles an OnBackPressedCallback by calling logout. 1 reacts to a RegistrationState. Any other
 * value drives the submit button and progress bar from a Boolean.
 */
public final class RegisterDeviceLambda extends Lambda implements Function1 {
    /**
     * Values other than 0 and 1 all take the default branch and expect a Boolean argument.
     */
    public final int kind;
    public final RegisterDeviceFragment fragment;

    public RegisterDeviceLambda(RegisterDeviceFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                OnBackPressedCallback callback = (OnBackPressedCallback) value;
                // The callback is only null-checked; it is not disabled or removed, and logout is
                // called with false on the view model resolved through fragment.viewModel.
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                ((UserViewModel) fragment.viewModel.getValue()).logout(false);
                return Unit.INSTANCE;
            case 1: {
                RegistrationState registrationState = (RegistrationState) value;
                // A null state maps to -1, and an ordinal the table leaves at 0, such as
                // RegistrationState ordinal 0, maps to 0; neither matches 1, 2 or 3, so such
                // states change nothing and still return Unit.
                int ordinal = registrationState == null
                        ? -1
                        : TStateSwitchMap.$SwitchMap$app$messages$attachments$RegistrationState[registrationState.ordinal()];
                RegisterDeviceFragment fragment = this.fragment;
                // Value 1 shows no alert and only calls popBackStack() on NavHostFragment.findNavController(fragment). Values 2 and 3
                // show an alert titled register_success, each with its own message string.
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                            // When getActivity() returns null, no alert is shown and the state is otherwise
                            // ignored.
                            if (activity != null) {
                                String title = fragment.getString(R.string.register_success);
                                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                                String message = fragment.getString(R.string.register_failed);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                fragment.defaultAction.getClass();
                                AppUtils.showAlert(activity, title, message);
                            }
                        }
                    } else {
                        // As in the branch for value 3, a null activity skips the alert; only the
                        // message string differs.
                        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                        if (activity != null) {
                            String title = fragment.getString(R.string.register_success);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            String message = fragment.getString(R.string.register_already_registered);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            fragment.defaultAction.getClass();
                            AppUtils.showAlert(activity, title, message);
                        }
                    }
                } else {
                    NavHostFragment.findNavController(fragment).popBackStack();
                }
                return Unit.INSTANCE;
            }
            default: {
                // A null Boolean fails when unboxed at booleanValue(), after the binding check.
                Boolean isBusy = (Boolean) value;
                RegisterDeviceBinding binding = fragment.binding;
                // binding is read again in each inner branch; if it is null here, the method skips
                // straight to the exception after this if.
                if (binding != null) {
                    boolean busy = isBusy.booleanValue();
                    // Busy true disables the button and shows the progress bar; false enables the
                    // button and removes the bar from layout with GONE.
                    binding.submitButton.setEnabled(!busy);
                    if (busy) {
                        RegisterDeviceBinding shownBinding = fragment.binding;
                        if (shownBinding != null) {
                            shownBinding.progressBar.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        RegisterDeviceBinding hiddenBinding = fragment.binding;
                        if (hiddenBinding != null) {
                            hiddenBinding.progressBar.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
