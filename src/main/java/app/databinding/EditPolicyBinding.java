/*
 * Holds final, non-null references to the options sheet's views, passed in once through the
 * constructor. Nothing here inflates or looks the views up, so whoever builds it must already have
 * every view in hand. getRoot hands back the outer LinearLayout typed as a plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view binding of R.layout.fragment_compose, the message-options sheet (app.ui.ComposeOptionsSheet):
 * the three option flags (bits 1, 2 and 8), the expiry in days, hours and minutes, and the button
 * that applies them.
 */
public final class EditPolicyBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button actionButton;
    /**
     * Plain text fields. This binding parses nothing, so turning the days, hours and minutes text
     * into numbers is left to the code that reads them.
     */
    @NonNull
    public final EditText daysInput;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final ConstraintLayout fileStatus;
    @NonNull
    public final CheckBox deliveryReceiptCheck;
    @NonNull
    public final CheckBox returnReceiptCheck;
    @NonNull
    public final EditText hoursInput;
    @NonNull
    public final EditText minutesInput;
    @NonNull
    public final CheckBox secureOnlyCheck;

    /**
     * Three parameters are EditTexts and three are CheckBoxes. Swapping two of the same type still
     * compiles and silently wires the wrong view to a field, so keep the argument order exactly as
     * the fields are declared.
     */
    public EditPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull EditText daysInput,
                             @NonNull TextView fileName, @NonNull ConstraintLayout fileStatus, @NonNull CheckBox deliveryReceiptCheck,
                             @NonNull CheckBox returnReceiptCheck, @NonNull EditText hoursInput, @NonNull EditText minutesInput,
                             @NonNull CheckBox secureOnlyCheck) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.daysInput = daysInput;
        this.fileName = fileName;
        this.fileStatus = fileStatus;
        this.deliveryReceiptCheck = deliveryReceiptCheck;
        this.returnReceiptCheck = returnReceiptCheck;
        this.hoursInput = hoursInput;
        this.minutesInput = minutesInput;
        this.secureOnlyCheck = secureOnlyCheck;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
