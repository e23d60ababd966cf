/*
 * One class handles both buttons of the compose bottom sheet, chosen by mode. The add path reads
 * the search field and the two checkboxes from the sheet's binding and builds a
 * ContactSelectHelper. It passes that helper to the sheet's view model, closes the sheet and
 * clears the inputs.
 */
package app.ui;

import android.view.View;


import app.data.model.ContactSelectHelper;
import app.binding.ComposeBinding;
import kotlin.text.StringsKt;

/**
 * The click listener of the ComposeBottomSheet: mode 0 dismisses it, any other adds the typed address
 * as a recipient.
 */
public final class ComposeBottomSheetClickListener implements View.OnClickListener {
    public final int mode;
    public final ComposeBottomSheet owner;

    public ComposeBottomSheetClickListener(ComposeBottomSheet composeBottomSheet, int mode) {
        this.mode = mode;
        this.owner = composeBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    owner.dismiss();
                    return;
                }
            default:
                {
                    ComposeBottomSheet sheet = owner;
                    ComposeBinding binding = sheet.binding;
                    // The entered address becomes both the recipient address and its display name.
                    String address = StringsKt.trim(String.valueOf(binding.searchInput.getText())).toString();
                    ComposeBinding binding1 = sheet.binding;
                    // Example: primary unchecked and secondary checked gives selected true and
                    // checked true. Primary checked alone gives true and false, and neither
                    // checked gives false and false.
                    boolean selected;
                    // The second Recipient flag is true when either checkbox is checked. The next
                    // one mirrors only the secondary checkbox.
                    if (!binding1.primaryCheckBox.isChecked()) {
                        ComposeBinding binding2 = sheet.binding;
                        if (!binding2.secondaryCheckBox.isChecked()) {
                            selected = false;
                        } else {
                            selected = true;
                        }
                    } else {
                        selected = true;
                    }
                    ComposeBinding binding3 = sheet.binding;
                    boolean checked = binding3.secondaryCheckBox.isChecked();
                    // The id -1L is passed for a recipient typed in by hand.
                    ContactSelectHelper recipient = new ContactSelectHelper(-1L, address, selected, checked, true);
                    recipient.title = address;
                    // Input made only of whitespace trims to an empty string, which is passed on
                    // as it is.
                    sheet.getViewModel().addHelper(recipient);
                    // dismiss runs before the reset. The sheet's binding is still held, so the
                    // fields are cleared on the same views.
                    sheet.dismiss();
                    // The search text and both checkboxes are reset after adding, so the next
                    // entry starts empty.
                    ComposeBinding binding4 = sheet.binding;
                    binding4.searchInput.setText("");
                    ComposeBinding binding5 = sheet.binding;
                    binding5.primaryCheckBox.setChecked(false);
                    ComposeBinding binding6 = sheet.binding;
                    binding6.secondaryCheckBox.setChecked(false);
                    return;
                }
        }
    }
}
