package app.ui;

import android.widget.Button;

import androidx.core.widget.ContentLoadingProgressBar;

import app.binding.RegisterDeviceBinding;
import app.messages.attachments.RegistrationState;
import app.util.AppUtils;

import com.jalrorix.securemessagingplus.R;
import com.jalrorix.securemessagingplus.ui.fragments.RegisterDeviceFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;

/**
 * i sets the role. 0 handles a c.o_2 by calling logout. 1 reacts to a RegistrationState. Any other
 * value drives the submit button and progress bar from a Boolean.
 */
public final class RegisterDeviceLambda extends e6.l_2 implements d6.b_2 {
    public final int i;
    public final RegisterDeviceFragment fragment;

    public RegisterDeviceLambda(RegisterDeviceFragment fragment, int i) {
        super(1);
        this.i = i;
        this.fragment = fragment;
    }

    @Override
    public final Object b(Object obj) {
        switch (i) {
            case 0:
                c.o_2 callback = (c.o_2) obj;
                e6.j_2.f(callback, "$this$addCallback");
                ((UserViewModel) fragment.viewModel.getValue()).logout(false);
                return R5.w_2.a;
            case 1: {
                RegistrationState registrationState = (RegistrationState) obj;
                // A null state maps to -1 and matches no branch, so nothing happens. Ordinals
                // without a switch-map entry read 0 and likewise do nothing.
                int ordinal = registrationState == null
                        ? -1
                        : TStateSwitchMap.$SwitchMap$app$messages$attachments$RegistrationState[registrationState.ordinal()];
                RegisterDeviceFragment fragment = this.fragment;
                // Value 1 shows no alert and only calls r() on a.a_2.m(fragment). Values 2 and 3
                // show an alert titled register_success, each with its own message string.
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            h.j_2 activity = fragment.k();
                            // When k() returns null, no alert is shown and the state is otherwise
                            // ignored.
                            if (activity != null) {
                                String title = fragment.r(R.string.register_success);
                                e6.j_2.e(title, "getString(...)");
                                String message = fragment.r(R.string.action_ok);
                                e6.j_2.e(message, "getString(...)");
                                fragment.appUtils.getClass();
                                AppUtils.showAlert(activity, title, message);
                            }
                        }
                    } else {
                        h.j_2 activity = fragment.k();
                        if (activity != null) {
                            String title = fragment.r(R.string.register_success);
                            e6.j_2.e(title, "getString(...)");
                            String message = fragment.r(R.string.register_already_registered);
                            e6.j_2.e(message, "getString(...)");
                            fragment.appUtils.getClass();
                            AppUtils.showAlert(activity, title, message);
                        }
                    }
                } else {
                    a.a_2.m(fragment).r();
                }
                return R5.w_2.a;
            }
            default: {
                // A null Boolean throws NullPointerException at booleanValue below.
                Boolean bool = (Boolean) obj;
                RegisterDeviceBinding binding = fragment.binding;
                // The binding is re-read before each use. If any read finds it null, this branch
                // ends by throwing.
                if (binding != null) {
                    boolean booleanValue = bool.booleanValue();
                    ((Button) binding.submitButton).setEnabled(!booleanValue);
                    if (booleanValue) {
                        RegisterDeviceBinding shownBinding = fragment.binding;
                        if (shownBinding != null) {
                            ((ContentLoadingProgressBar) shownBinding.progressBar).setVisibility(0);
                        } else {
                            e6.j_2.k("binding");
                            throw null;
                        }
                    } else {
                        RegisterDeviceBinding hiddenBinding = fragment.binding;
                        if (hiddenBinding != null) {
                            ((ContentLoadingProgressBar) hiddenBinding.progressBar).setVisibility(8);
                        } else {
                            e6.j_2.k("binding");
                            throw null;
                        }
                    }
                    return R5.w_2.a;
                }
                e6.j_2.k("binding");
                throw null;
            }
        }
    }
}
