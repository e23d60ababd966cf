/*
 * Dispatches button clicks for several screens through one listener type. `mode` picks the action
 * and the class that `owner` is cast to: 0 `ChangePasswordBottomSheet`, 1 `ContactDetailFragment`,
 * 2 `LoginFragment`, 3 `MessageListFragment`, 4 `ComposeOptionsSheet`, 5 `PinDialogFragment`. A
 * mode above 5 does nothing. An owner of the wrong class for its mode throws `ClassCastException`
 * on click.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.model.Contact;
import app.databinding.EditPolicyBinding;
import app.messages.attachments.NewMessageHelper;
import com.google.android.material.card.MaterialCardView;
import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment;
import com.jalrorix.securemessagingplus.ui.fragments.LoginFragment;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

import kotlin.text.StringsKt;
import snackbar.ViewExtensions;

/**
 * A click listener for button
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public ViewClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    ChangePasswordBottomSheet sheet = (ChangePasswordBottomSheet) owner;
                    sheet.submitPasswordChange();
                    return;
                }
            case 1:
                {
                    ContactDetailFragment fragment = (ContactDetailFragment) owner;
                    // `contact` is dereferenced directly, so it must be non-null when the button
                    // is clicked.
                    Contact contact = fragment.contact;
                    String imagePath = contact.displayImagePath;
                    // The menu resource depends on whether the contact has a photo. A null path
                    // and an empty one both pick the second resource.
                    int menuRes = imagePath != null && imagePath.length() != 0 ? 2131689473 : 2131689485;
                    // Any exception while building or showing the popup is logged and swallowed,
                    // so the click simply does nothing.
                    try {
                        PopupMenu menu = new PopupMenu(fragment.getActivity(), view);
                        menu.setOnMenuItemClickListener(fragment);
                        menu.inflate(menuRes);
                        // `PopupMenu.setForceShowIcon` exists only from API 29, so older devices
                        // show the menu without forced icons.
                        if (Build.VERSION.SDK_INT >= 29) {
                            menu.setForceShowIcon(true);
                        }
                        menu.show();
                    } catch (Exception e) {
                        Log.e("ContactDetailFragment", "Failed to launch popup menu");
                    }
                    return;
                }
            case 2:
                {
                    LoginFragment fragment = (LoginFragment) owner;
                    fragment.login();
                    return;
                }
            case 3:
                {
                    MessageListFragment fragment = (MessageListFragment) owner;
                    LinearLayoutManager manager = fragment.layoutManager;
                    // `findLastVisibleItemPosition` gives -1 (`RecyclerView.NO_POSITION`) when no
                    // item is visible, and that value is stored as is.
                    int position = manager.findLastVisibleItemPosition();
                    // The value from the layout manager is kept in the view model as
                    // savedPosition, not in the fragment.
                    fragment.getViewModel().savedPosition = position;
                    return;
                }
            case 4:
                {
                    ComposeOptionsSheet sheet = (ComposeOptionsSheet) owner;
                    EditPolicyBinding binding = sheet.binding;
                    NewMessageHelper updated = null;
                    int flags;
                    // The flags are built as bits: return receipt 2, delivery receipt 1,
                    // secure-only 8. For example, all three checked gives 2 | 1 | 8 = 11.
                    if (binding.returnReceiptCheck.isChecked()) {
                        flags = 2;
                    } else {
                        flags = 0;
                    }
                    EditPolicyBinding binding1 = sheet.binding;
                    if (binding1.deliveryReceiptCheck.isChecked()) {
                        flags |= 1;
                    }
                    EditPolicyBinding binding2 = sheet.binding;
                    if (binding2.secureOnlyCheck.isChecked()) {
                        flags |= 8;
                    }
                    EditPolicyBinding binding3 = sheet.binding;
                    // `toIntOrNull` yields null for empty or non-numeric text, and such fields
                    // count as 0.
                    Integer days = StringsKt.toIntOrNull(binding3.daysInput.getText().toString());
                    int dayCount = days != null ? days.intValue() : 0;
                    EditPolicyBinding binding4 = sheet.binding;
                    Integer hours = StringsKt.toIntOrNull(binding4.hoursInput.getText().toString());
                    int hourCount = hours != null ? hours.intValue() : 0;
                    EditPolicyBinding binding5 = sheet.binding;
                    // Example: 1 day, 2 hours and 30 minutes gives 30*60 + (1*24 + 2)*3600 = 1800
                    // + 93600 = 95400 seconds.
                    Integer minutes = StringsKt.toIntOrNull(binding5.minutesInput.getText().toString());
                    // Total expiry in seconds
                    int expiry = (minutes != null ? minutes.intValue() : 0) * 60 + (dayCount * 24 + hourCount) * 3600;
                    MutableLiveData options = ((ComposeViewModel) sheet.viewModel.getValue()).newMessage;
                    NewMessageHelper current = (NewMessageHelper) options.getValue();
                    // With no current options value, updated stays null and null is what gets
                    // passed to options.setValue.
                    if (current != null) {
                        int validFlags = flags < 0 ? 0 : flags;
                        // The expiry is clamped before it is stored. A negative total, for
                        // instance from a negative entry, becomes 5. A total over 2592000 (30 days
                        // in seconds) is capped, so 40 days (3456000) becomes 2592000.
                        if (expiry < 0) {
                            expiry = 5;
                        } else if (expiry > 2592000) {
                            expiry = 2592000;
                        }
                        // Under Kotlin's `copy$default` convention, mask 3 keeps the first two
                        // properties from `current` and replaces the flags and expiry.
                        updated = NewMessageHelper.copy$default(current, null, 0, validFlags, expiry, 3);
                    }
                    options.setValue(updated);
                    // The sheet closes only after the new options are set on the LiveData.
                    sheet.dismiss();
                    return;
                }
            case 5:
                {
                    PinDialogFragment dialog = (PinDialogFragment) owner;
                    String current = String.valueOf(((AppCompatEditText) dialog._binding.currentInput).getText());
                    String newPasscode = String.valueOf(((AppCompatEditText) dialog._binding.newInput).getText());
                    String confirmation = String.valueOf(((AppCompatEditText) dialog._binding.confirmInput).getText());
                    String saved = dialog.pinValue;
                    // The current passcode is checked only when a saved one exists. With no saved
                    // passcode, a new one can be set without it.
                    if (saved != null && !saved.equals(current)) {
                        MaterialCardView root = (MaterialCardView) dialog._binding.root;
                        ViewExtensions.showSnackbar(root, "Incorrect Passcode", dialog.getString(2132017518), ViewClickLambda.VIEW_HANDLER_1);
                    } else if (newPasscode.equals(confirmation)) {
                        Object value = dialog.getPreferences();
                        ((SharedPreferences) value).edit().putString("pinSet", newPasscode).apply();
                        dialog.dismiss();
                    } else {
                        MaterialCardView root = (MaterialCardView) dialog._binding.root;
                        ViewExtensions.showSnackbar(root, "Confirmation does not match new Passcode", dialog.getString(2132017518), ViewClickLambda.VIEW_HANDLER_2);
                    }
                    return;
                }
        }
    }
}
