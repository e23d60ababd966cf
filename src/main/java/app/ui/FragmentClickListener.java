/*
 * One click listener class serves several screens, picking its behavior by kind and casting target
 * and arg to the types that kind expects. The kinds cover compose-screen contact selection and an
 * option toggle, PIN unlock, device registration, snackbar actions, and list-item taps for
 * contacts and conversations. A kind that doesn't match the objects passed throws
 * ClassCastException on the click.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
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

    /**
     * Argument order is target, kind, arg; kind 3 is the one case where target is a binding and
     * arg is the fragment.
     */
    public FragmentClickListener(final Object target, final int kind, final Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final ComposeFragment fragment = (ComposeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final ContactSelectHelper helper = (ContactSelectHelper) this.arg;
                Intrinsics.checkNotNullParameter(helper, "$helper");
                // Kind 0: arg is the ContactSelectHelper, which is handed to the view model as the
                // chosen contact.
                fragment.getViewModel().selectContact(helper);
                return;
            }
            case 1: {
                final ComposeFragment fragment = (ComposeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final DialogPanelBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Kind 1 mirrors the checkbox into bit 0x8 of messageOptions, set when checked and
                // cleared when not. For example, options 5 checked becomes 13, and 13 unchecked
                // becomes 5.
                final boolean checked = ((AppCompatCheckBox) binding.titleText).isChecked();
                final NewMessageHelper message = (NewMessageHelper) this.arg;
                final int options = message.messageOptions;
                int messageOptions;
                if (checked) {
                    messageOptions = (options | 0x8);
                }
                else {
                    messageOptions = (options & 0xFFFFFFF7);
                }
                final MutableLiveData selectedMessage = fragment.getViewModel().newMessage;
                final NewMessageHelper current = (NewMessageHelper) selectedMessage.getValue();
                // The bit is applied to arg's options, not the current value's, so the other
                // option bits come from arg. The copy changes only messageOptions, since mask 11
                // leaves just the third argument applied. If newMessage has no value, it is set to
                // null.
                selectedMessage.setValue((current != null) ? NewMessageHelper.copy$default(current, null, 0, messageOptions, 0, 11) : null);
                return;
            }
            case 2: {
                final PasscodeFragment fragment = (PasscodeFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final PasscodeBinding passcodeBinding = (PasscodeBinding) this.arg;
                Intrinsics.checkNotNullParameter(passcodeBinding, "$this_apply");
                // Kind 2: the typed PIN is compared with the string stored under pinSet in shared
                // preferences.
                final String value = String.valueOf(passcodeBinding.pinInput.getText());
                final UserViewModel viewModel = fragment.getViewModel();
                final UserManagerImpl userManager = viewModel.userManager;
                userManager.getClass();
                final SharedPreferences sharedPreferences = userManager.sharedPreferences;
                final String string = sharedPreferences.getString("pinSet", null);
                // No stored PIN counts as a match
                if (((string == null) ? true : string.equals(value))) {
                    final UserViewModel unlockedModel = fragment.getViewModel();
                    // On a match, the lock flag and the wrong-attempt count are reset before
                    // leaving the passcode screen.
                    unlockedModel.isLocked = false;
                    unlockedModel.wrongPinCount.setValue(0);
                    NavHostFragment.findNavController(fragment).popBackStack();
                    // A session restore is attempted only when the user is not already
                    // authenticated and stored credentials exist.
                    if (fragment.getViewModel().userState.getValue() != AuthState.AUTHENTICATED && fragment.getViewModel().hasStoredCredentials()) {
                        fragment.getViewModel().restoreSession();
                    }
                    return;
                }
                final MutableLiveData wrongPinCount = viewModel.wrongPinCount;
                final Integer count = (Integer) wrongPinCount.getValue();
                // A wrong PIN adds one to the counter. If the counter has no value yet it stays
                // null, so it must be seeded for attempts to be counted.
                wrongPinCount.setValue((count == null) ? null : (count + 1));
                return;
            }
            case 3: {
                final RegisterDeviceBinding registerBinding = (RegisterDeviceBinding) this.target;
                Intrinsics.checkNotNullParameter(registerBinding, "$this_apply");
                final RegisterDeviceFragment fragment = (RegisterDeviceFragment) this.arg;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final String registrationCode = String.valueOf(registerBinding.registrationInput.getText());
                // Kind 3: an empty registration code is ignored. Otherwise registration runs in a
                // coroutine on the view model scope, which is cancelled when the view model is
                // cleared.
                if (registrationCode.length() > 0) {
                    final UserViewModel userViewModel = (UserViewModel) fragment.viewModel.getValue();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(userViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceRegistrationContinuation(userViewModel, registrationCode, null));
                }
                return;
            }
            case 4: {
                final Function1 action = (Function1) this.target;
                Intrinsics.checkNotNullParameter(action, "$action");
                final View snackbarView = (View) this.arg;
                Intrinsics.checkNotNullParameter(snackbarView, "$this_showSnackbar");
                // Kind 4: the snackbar action receives the view the snackbar was shown on, not the
                // clicked view.
                action.invoke(snackbarView);
                return;
            }
            case 5: {
                // Kind 5: the wrapped listener runs first with the clicked view, and then the
                // snackbar is dismissed.
                final Snackbar snackbar = (Snackbar) this.target;
                snackbar.getClass();
                ((View.OnClickListener) this.arg).onClick(view);
                snackbar.dismiss();
                return;
            }
            case 6: {
                final ContactListAdapter adapter = (ContactListAdapter) this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                final Contact data = (Contact) this.arg;
                // Kinds 6 and 7 forward the bound list item to the adapter's handler; a null item
                // throws NullPointerException here.
                Intrinsics.checkNotNull(data);
                ((Function1) adapter.clickHandler).invoke(data);
                return;
            }
            default: {
                final MessageListAdapter adapter = (MessageListAdapter) this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                final ConversationItem data2 = (ConversationItem) this.arg;
                Intrinsics.checkNotNull(data2);
                adapter.actions.invoke(data2);
                return;
            }
        }
    }
}
