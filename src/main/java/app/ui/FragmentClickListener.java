package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import app.data.model.ConversationItem;
import app.data.model.Contact;
import app.data.model.ContactSelectHelper;
import databinding.PasscodeBinding;
import app.binding.RegisterDeviceBinding;
import app.messages.attachments.AuthState;
import app.messages.attachments.DeviceRegistrationContinuation;
import app.messages.attachments.NewMessageHelper;
import app.messages.ui.ContactListAdapter;
import app.messages.ui.MessageListAdapter;
import app.jobs.UserManagerImpl;
import app.ui.binding.DialogPanelBinding;

import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment;
import com.jalrorix.securemessagingplus.ui.fragments.PasscodeFragment;
import com.jalrorix.securemessagingplus.ui.fragments.RegisterDeviceFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public final Object arg;

    public FragmentClickListener(final Object target, final int kind, final Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final ComposeFragment this$0 = (ComposeFragment) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final ContactSelectHelper $helper = (ContactSelectHelper) this.arg;
                Intrinsics.checkNotNullParameter($helper, "$helper");
                this$0.getViewModel().selectContact($helper);
                return;
            }
            case 1: {
                final ComposeFragment this$0 = (ComposeFragment) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final DialogPanelBinding binding = this$0.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final boolean checked = ((AppCompatCheckBox) binding.titleText).isChecked();
                final NewMessageHelper $message = (NewMessageHelper) this.arg;
                final int n = $message.messageOptions;
                int messageOptions;
                if (checked) {
                    messageOptions = (n | 0x8);
                }
                else {
                    messageOptions = (n & 0xFFFFFFF7);
                }
                final MutableLiveData selectedMessage = this$0.getViewModel().newMessage;
                final NewMessageHelper d = (NewMessageHelper) selectedMessage.getValue();
                selectedMessage.setValue((d != null) ? NewMessageHelper.copy$default(d, null, 0, messageOptions, 0, 11) : null);
                return;
            }
            case 2: {
                final PasscodeFragment this$0 = (PasscodeFragment) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final PasscodeBinding passcodeBinding = (PasscodeBinding) this.arg;
                Intrinsics.checkNotNullParameter(passcodeBinding, "$this_apply");
                final String value = String.valueOf(((AppCompatEditText) passcodeBinding.pinInput).getText());
                final UserViewModel viewModel = this$0.getViewModel();
                final UserManagerImpl userManager = (UserManagerImpl) viewModel.userManager;
                userManager.getClass();
                final SharedPreferences sharedPreferences = userManager.sharedPreferences;
                final String string = sharedPreferences.getString("pinSet", null);
                // No stored PIN counts as a match
                if (((string == null) ? true : string.equals(value))) {
                    final UserViewModel unlockedModel = this$0.getViewModel();
                    unlockedModel.isWiping = false;
                    unlockedModel.deviceCount.setValue(0);
                    NavHostFragment.findNavController(this$0).popBackStack();
                    if (this$0.getViewModel().userState.getValue() != AuthState.AUTHENTICATED && this$0.getViewModel().hasStoredCredentials()) {
                        this$0.getViewModel().restoreSession();
                    }
                    return;
                }
                final MutableLiveData deviceCount = viewModel.deviceCount;
                final Integer count = (Integer) deviceCount.getValue();
                deviceCount.setValue((count == null) ? null : (count + 1));
                return;
            }
            case 3: {
                final RegisterDeviceBinding this_apply = (RegisterDeviceBinding) this.target;
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                final RegisterDeviceFragment this$0 = (RegisterDeviceFragment) this.arg;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final String string2 = String.valueOf(((AppCompatEditText) this_apply.registrationInput).getText());
                if (string2.length() > 0) {
                    final UserViewModel userViewModel = (UserViewModel) this$0.viewModel.getValue();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(userViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceRegistrationContinuation(userViewModel, string2, null));
                }
                return;
            }
            case 4: {
                final Function1 $action = (Function1) this.target;
                Intrinsics.checkNotNullParameter($action, "$action");
                final View $this_showSnackbar = (View) this.arg;
                Intrinsics.checkNotNullParameter($this_showSnackbar, "$this_showSnackbar");
                $action.invoke($this_showSnackbar);
                return;
            }
            case 5: {
                final Snackbar snackbar = (Snackbar) this.target;
                snackbar.getClass();
                ((View.OnClickListener) this.arg).onClick(view);
                snackbar.dismiss();
                return;
            }
            case 6: {
                final ContactListAdapter this$0 = (ContactListAdapter) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final Contact data = (Contact) this.arg;
                Intrinsics.checkNotNull(data);
                ((Function1) this$0.clickHandler).invoke(data);
                return;
            }
            default: {
                final MessageListAdapter this$0 = (MessageListAdapter) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final ConversationItem data2 = (ConversationItem) this.arg;
                Intrinsics.checkNotNull(data2);
                this$0.actions.invoke(data2);
                return;
            }
        }
    }
}
