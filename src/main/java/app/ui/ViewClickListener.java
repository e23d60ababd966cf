package app.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Contact;
import app.messages.attachments.MessageOptions;
import com.google.android.material.card.MaterialCardView;
import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment;
import com.jalrorix.securemessagingplus.ui.fragments.LoginFragment;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

import compat.PopupMenuHelper;
import kotlin.text.StringsKt;
import options.MessageOptionsBinding;
import snackbar.ViewExtensions;

/**
 * A click listener for button
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Each mode expects a different owner type, and onClick casts owner to that type. Pairing a
     * mode with the wrong owner fails with ClassCastException only when the view is clicked.
     */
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
                    sheet.changePassword();
                    return;
                }
            case 1:
                {
                    ContactDetailFragment fragment = (ContactDetailFragment) owner;
                    Contact contact = fragment.contact;
                    String number = contact.number;
                    // The menu resource depends on whether the contact has a number. A null number
                    // and an empty one both pick the second resource.
                    int menuRes = number != null && number.length() != 0 ? 2131689473 : 2131689485;
                    // Any exception while building or showing the popup is logged and swallowed,
                    // so the click then does nothing visible.
                    try {
                        PopupMenu menu = new PopupMenu(fragment.k(), view);
                        menu.setOnMenuItemClickListener(fragment);
                        menu.inflate(menuRes);
                        // forceShowIcon is only called on API 29 and above. Older devices show the
                        // menu without forcing icons.
                        if (Build.VERSION.SDK_INT >= 29) {
                            PopupMenuHelper.forceShowIcon(menu);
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
                    fragment.attemptLogin();
                    return;
                }
            case 3:
                {
                    MessageListFragment fragment = (MessageListFragment) owner;
                    LinearLayoutManager manager = fragment.layoutManager;
                    int position = manager.N0();
                    // The value from the layout manager is kept in the view model as
                    // savedScrollPosition, not in the fragment.
                    fragment.getViewModel().savedScrollPosition = position;
                    return;
                }
            case 4:
                {
                    MessageOptionsSheet sheet = (MessageOptionsSheet) owner;
                    MessageOptionsBinding binding = sheet.binding;
                    MessageOptions updated = null;
                    // The flag bits are combined from three checkboxes: flag2 gives 2, flag1 gives
                    // 1 and flag8 gives 8. For example, flag2 and flag8 checked give 10.
                    int flags;
                    if (((CheckBox) binding.flag2Check).isChecked()) {
                        flags = 2;
                    } else {
                        flags = 0;
                    }
                    MessageOptionsBinding binding1 = sheet.binding;
                    if (((CheckBox) binding1.flag1Check).isChecked()) {
                        flags |= 1;
                    }
                    MessageOptionsBinding binding2 = sheet.binding;
                    if (((CheckBox) binding2.flag8Check).isChecked()) {
                        flags |= 8;
                    }
                    MessageOptionsBinding binding3 = sheet.binding;
                    // A blank or non-numeric field parses to null and counts as 0, so partial
                    // input still yields an expiry.
                    Integer days = StringsKt.toIntOrNull(((EditText) binding3.daysInput).getText().toString());
                    int dayCount = days != null ? days.intValue() : 0;
                    MessageOptionsBinding binding4 = sheet.binding;
                    Integer hours = StringsKt.toIntOrNull(((EditText) binding4.hoursInput).getText().toString());
                    int hourCount = hours != null ? hours.intValue() : 0;
                    MessageOptionsBinding binding5 = sheet.binding;
                    // For example, 1 day, 2 hours and 30 minutes give 30*60 + (1*24 + 2)*3600 =
                    // 95400 seconds.
                    Integer minutes = StringsKt.toIntOrNull(((EditText) binding5.minutesInput).getText().toString());
                    // Total expiry in seconds
                    int expiry = (minutes != null ? minutes.intValue() : 0) * 60 + (dayCount * 24 + hourCount) * 3600;
                    m0.J_2 options = ((ComposeViewModel) sheet.viewModel.getValue()).messageOptions;
                    MessageOptions current = (MessageOptions) options.d();
                    // With no current options value, updated stays null and null is what gets
                    // passed to options.k.
                    if (current != null) {
                        int validFlags = flags < 0 ? 0 : flags;
                        // A negative total becomes 5. Totals above 2592000 seconds (30 days of
                        // 86400) are capped at 2592000.
                        if (expiry < 0) {
                            expiry = 5;
                        } else if (expiry > 2592000) {
                            expiry = 2592000;
                        }
                        updated = MessageOptions.copy$default(current, null, 0, validFlags, expiry, 3);
                    }
                    options.k(updated);
                    sheet.b0();
                    return;
                }
            case 5:
                {
                    ChangePasscodeDialog dialog = (ChangePasscodeDialog) owner;
                    String current = String.valueOf(((AppCompatEditText) dialog.binding.currentInput).getText());
                    String newPasscode = String.valueOf(((AppCompatEditText) dialog.binding.newInput).getText());
                    String confirmation = String.valueOf(((AppCompatEditText) dialog.binding.confirmInput).getText());
                    String saved = dialog.savedPasscode;
                    // The current passcode is checked only when one is saved. With none saved, any
                    // current input is accepted.
                    if (saved != null && !saved.equals(current)) {
                        MaterialCardView root = (MaterialCardView) dialog.binding.root;
                        ViewExtensions.showSnackbar(root, "Incorrect Passcode", dialog.r(2132017518), SnackbarActions.INCORRECT_PASSCODE);
                    } else if (newPasscode.equals(confirmation)) {
                        Object value = dialog.preferences.getValue();
                        ((SharedPreferences) value).edit().putString("pinSet", newPasscode).apply();
                        dialog.c0(false, false);
                    } else {
                        MaterialCardView root = (MaterialCardView) dialog.binding.root;
                        ViewExtensions.showSnackbar(root, "Confirmation does not match new Passcode", dialog.r(2132017518), SnackbarActions.PASSCODE_MISMATCH);
                    }
                    return;
                }
            case 6:
                ((com.google.android.material.datepicker.k_2) owner).i0();
                throw null;
            case 7:
                {
                    g4.c_2 delegate = (g4.c_2) owner;
                    EditText editText = delegate.i;
                    // Both clearing the text and calling q only happen when an EditText is
                    // attached.
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        delegate.q();
                    }
                    return;
                }
            case 8:
                ((g4.i) owner).u();
                return;
            case 9:
                {
                    g4.t_2 delegate = (g4.t_2) owner;
                    TextView editText = delegate.f;
                    if (editText != null) {
                        // The selection end is read before the transformation method changes,
                        // because changing the transformation method resets the cursor. It is -1
                        // when there is no selection, which is why it is only restored when it is
                        // 0 or more.
                        int selectionEnd = editText.getSelectionEnd();
                        TextView current = delegate.f;
                        // The field toggles masking: a masked field becomes plain and anything
                        // else becomes masked.
                        if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            delegate.f.setTransformationMethod(null);
                        } else {
                            delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            delegate.f.setSelection(selectionEnd);
                        }
                        delegate.q();
                    }
                    return;
                }
            case 10:
                u1.r_2.a((u1.r_2) owner);
                return;
            case 11:
                {
                    u1.r_2 controlView = ((u1.e_2) owner).g;
                    r0.O_2 player = controlView.I0;
                    // This only runs when a player is set and Z0(29) returns true. Otherwise the
                    // click does nothing.
                    if (player != null && ((K6.d_2) player).Z0(29)) {
                        H0.j_2 parameters = ((y0.C_2) controlView.I0).G1();
                        r0.O_2 currentPlayer = controlView.I0;
                        H0.i builder = new H0.i(parameters);
                        builder.a(1);
                        builder.g(1);
                        H0.j_2 updatedParameters = new H0.j_2(builder);
                        ((y0.C_2) currentPlayer).T1(updatedParameters);
                        String string = controlView.getResources().getString(2132017342);
                        // Slot 1 of controlView.E.e is updated with the resource string before J
                        // is dismissed.
                        controlView.E.e[1] = string;
                        controlView.J.dismiss();
                    }
                    return;
                }
            case 12:
                {
                    u1.k_2 holder = (u1.k_2) owner;
                    I1.Q_2 bindingAdapter = holder.s;
                    // The position stays -1 unless the holder has a binding adapter and is
                    // attached to a RecyclerView whose adapter is that same instance.
                    int position = -1;
                    if (bindingAdapter != null) {
                        RecyclerView recyclerView = holder.r;
                        if (recyclerView != null) {
                            I1.Q_2 adapter = recyclerView.getAdapter();
                            if (adapter != null) {
                                int adapterPosition = holder.r.I(holder);
                                if (adapterPosition != -1 && holder.s == adapter) {
                                    position = adapterPosition;
                                }
                            }
                        }
                    }
                    u1.r_2 controlView = holder.x;
                    View anchor = controlView.b0;
                    // Position 0 opens F and position 1 opens H, both anchored at b0. Any other
                    // position, including -1, only dismisses J.
                    if (position == 0) {
                        controlView.e(controlView.F, anchor);
                    } else if (position == 1) {
                        controlView.e(controlView.H, anchor);
                    } else {
                        controlView.J.dismiss();
                    }
                    return;
                }
            case 13:
                {
                    u1.r_2 controlView = ((u1.e_2) owner).g;
                    r0.O_2 player = controlView.I0;
                    // Same guard as mode 11, but slot 1 of controlView.E.e is not updated here.
                    if (player != null && ((K6.d_2) player).Z0(29)) {
                        H0.j_2 parameters = ((y0.C_2) controlView.I0).G1();
                        r0.O_2 currentPlayer = controlView.I0;
                        H0.i builder = new H0.i(parameters);
                        builder.a(3);
                        builder.v = -3;
                        H0.j_2 updatedParameters = new H0.j_2(builder);
                        ((y0.C_2) currentPlayer).T1(updatedParameters);
                        controlView.J.dismiss();
                    }
                    return;
                }
            default:
                {
                    u1.w_2 layoutManager = (u1.w_2) owner;
                    // g is always called first, whichever view was clicked. A click on a view with
                    // neither id only runs g.
                    layoutManager.g();
                    if (view.getId() == 2131362074) {
                        layoutManager.q.start();
                    } else if (view.getId() == 2131362073) {
                        layoutManager.r.start();
                    }
                    return;
                }
        }
    }
}
