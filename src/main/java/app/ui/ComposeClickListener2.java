package app.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatEditText;

import app.data.model.Recipient;
import bindings.ComposeBinding;

/**
 * A listener for the second compose-related button
 */
public final class ComposeClickListener2 implements View.OnClickListener {
    public final int mode;
    public final ComposeBottomSheet owner;

    public ComposeClickListener2(ComposeBottomSheet composeBottomSheet, int mode) {
        this.mode = mode;
        this.owner = composeBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    owner.c0(false, false);
                    return;
                }
            default:
                {
                    ComposeBottomSheet sheet = owner;
                    ComposeBinding binding = sheet.binding;
                    // The entered address becomes both the recipient address and its display name.
                    String address = t7.d_2.c1(String.valueOf(((AppCompatEditText) binding.searchInput).getText())).toString();
                    ComposeBinding binding1 = sheet.binding;
                    boolean selected;
                    // The second Recipient flag is true when either checkbox is checked. The next
                    // one mirrors only the secondary checkbox.
                    if (!((CheckBox) binding1.primaryCheckBox).isChecked()) {
                        ComposeBinding binding2 = sheet.binding;
                        if (!((CheckBox) binding2.secondaryCheckBox).isChecked()) {
                            selected = false;
                        } else {
                            selected = true;
                        }
                    } else {
                        selected = true;
                    }
                    ComposeBinding binding3 = sheet.binding;
                    boolean checked = ((CheckBox) binding3.secondaryCheckBox).isChecked();
                    // The id -1L is passed for a recipient typed in by hand.
                    Recipient recipient = new Recipient(-1L, address, selected, checked, true);
                    recipient.displayName = address;
                    sheet.getViewModel().addRecipient(recipient);
                    sheet.c0(false, false);
                    // The search text and both checkboxes are reset after adding, so the next
                    // entry starts empty.
                    ComposeBinding binding4 = sheet.binding;
                    ((AppCompatEditText) binding4.searchInput).setText("");
                    ComposeBinding binding5 = sheet.binding;
                    ((CheckBox) binding5.primaryCheckBox).setChecked(false);
                    ComposeBinding binding6 = sheet.binding;
                    ((CheckBox) binding6.secondaryCheckBox).setChecked(false);
                    return;
                }
        }
    }
}
