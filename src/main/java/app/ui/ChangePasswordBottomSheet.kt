/*
 * Shows a bottom sheet where the user enters the old password, a new one and its confirmation, and
 * asks the activity-scoped UserViewModel to change it. Pressing Done on the confirmation field
 * calls submitPasswordChange, which checks the new password locally and then launches the view
 * model's update in the view model's own scope. The view model's passwordChangeState, isBusy and
 * passwordResetEvent LiveData drive what the user sees afterwards. The reset event hides the
 * progress bar, re-enables the fields and shows a success snackbar. The sheet must be hosted by a
 * parent fragment that implements ActionCallback, and its hosting activity must be MainActivity.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.data.dao.ChangePasswordBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import snackbar.showSnackbar

@AndroidEntryPoint
class ChangePasswordBottomSheet : BottomSheetDialogFragment() {

    /**
     * Shared with the hosting activity, so this UserViewModel instance outlives the sheet and is
     * the same one other fragments of that activity see.
     */
    val viewModel: UserViewModel by activityViewModels()

    @JvmField
    var _binding: ChangePasswordBinding? = null
    /**
     * Throws if read before onCreateView has set _binding, so the snackbar paths in
     * submitPasswordChange reach the view through _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    /** The parent screen, told when the user confirms the changed password (StateObserver). */
    @JvmField
    var listener: ActionCallback? = null

    /**
     * When the parent fragment is not an ActionCallback, attaching fails with a ClassCastException
     * that names the parent, so a wrong host shows up before any view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The hosting parent fragment must implement the listener
            listener = parentFragment as ActionCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$parentFragment must implement ActionCallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request's result (a snackbar: changed, or failed) and its progress (StateObserver).
        viewModel.passwordChangeState.observe(this, DelegatingObserver(0, StateObserver(this, 2)))
        viewModel.isBusy.observe(this, DelegatingObserver(0, StateObserver(this, 3)))

        viewModel.passwordResetEvent.observe(
            this,
            Observer {
                // Undoes the busy state: the progress bar goes and all three fields accept input
                // again, then a snackbar appears whose action block does nothing further.
                binding.progressBar.hide()
                binding.oldPasswordEditText.isEnabled = true
                binding.newPasswordEditText.isEnabled = true
                binding.confirmPasswordEditText.isEnabled = true

                val layout = binding.coordinatorLayout
                val msg = getString(R.string.password_reset_success)
                val anc = getString(R.string.ok)
                layout.showSnackbar(msg, anc) {}
            },
        )

        // Only the Done action submits and returns true to consume it; any other action returns
        // false, so the default handling still runs.
        binding.confirmPasswordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPasswordChange()
                true
            } else {
                false
            }
        }

        binding.submitButton.setOnClickListener(ViewClickListener(0, this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet opens fully expanded, and with skipCollapsed a downward drag hides it instead
        // of stopping at the collapsed height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    /**
     * Reads the three fields and hides the keyboard, then rejects input in order: a blank new
     * password first, then a confirmation that differs. For example, a new password of three
     * spaces fails the blank check, and "abc1" confirmed as "abc2" fails the match check. Only
     * when both checks pass is the update launched.
     */
    fun submitPasswordChange() {
        val oldPassword = binding.oldPasswordEditText.text.toString()
        val newPassword = binding.newPasswordEditText.text.toString()
        val confirmPassword = binding.confirmPasswordEditText.text.toString()

        // Hide keyboard
        val activity = this.activity as MainActivity
        // The cast above fails if the hosting activity is not MainActivity. The keyboard is hidden
        // only while it accepts text and the dialog window has a focused view whose token can be
        // used.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentView = dialog?.window?.currentFocus
        if (imm.isAcceptingText && currentView != null) {
            imm.hideSoftInputFromWindow(currentView.windowToken, 0)
        }

        if (newPassword.isBlank()) {
            val msg = getString(R.string.enter_valid_password)
            _binding?.coordinatorLayout
                ?.showSnackbar(msg, getString(R.string.ok)) {}
            return
        }

        if (newPassword != confirmPassword) {
            _binding?.coordinatorLayout
                ?.showSnackbar(
                    getString(R.string.passwords_do_not_match),
                    getString(R.string.ok),
                ) {}
            return
        }

        // The passwords go as typed: the server and the stored login compare the plain text.
        viewModel.viewModelScope.launch {
            // Runs in the view model's scope, not the fragment's, so the update keeps going if the
            // sheet is dismissed meanwhile; its outcome comes back only through the observed
            // LiveData.
            viewModel.updatePasswordAndSync(
                oldPassword = oldPassword,
                newPassword = newPassword,
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
