/*
 * Inflates the password-change sheet and exposes its form, three password fields, submit button
 * and progress bar. Java code reads root, formLayout and progressBar as fields and the others
 * through getters such as getSubmitButton().
 */
package app.data.dao

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import com.jalrorix.securemessagingplus.R

/** The view binding of bottom_sheet_change_password (ChangePasswordBottomSheet). */
class ChangePasswordBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val formLayout: LinearLayoutCompat,
    val oldPasswordEditText: AppCompatEditText,
    val newPasswordEditText: AppCompatEditText,
    val confirmPasswordEditText: AppCompatEditText,
    val submitButton: Button,
    @JvmField val progressBar: ContentLoadingProgressBar,
) {
    /**
     * Another name for root: both give the same CoordinatorLayout.
     */
    val coordinatorLayout get() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ChangePasswordBinding {
            // The cast fails with ClassCastException unless the inflated view is a
            // CoordinatorLayout.
            val root = inflater.inflate(R.layout.bottom_sheet_change_password, parent, attach) as CoordinatorLayout
            // Ids are passed in constructor order, each matching its field name.
            return ChangePasswordBinding(root, root.findViewById(R.id.formLayout), root.findViewById(R.id.oldPasswordEditText),
                root.findViewById(R.id.newPasswordEditText), root.findViewById(R.id.confirmPasswordEditText),
                root.findViewById(R.id.submitButton), root.findViewById(R.id.progressBar))
        }
    }
}
