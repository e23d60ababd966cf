/*
 * A dialog fragment inflates its layout into a ViewBindingHolder and fills the name field from the
 * current user of the activity-scoped UserViewModel. It wires its buttons and observers to small
 * listener classes that call back into it. Because the view model belongs to the activity, the
 * dialog sees the same user and request state as the screen beneath it. Saving copies the current
 * user with only the display name replaced, then hands the copy to userInfoContinuation on the
 * view model's own scope.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.conversation.ViewBindingHolder
import app.data.model.User
import app.messages.attachments.userInfoContinuation
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import kotlinx.coroutines.launch

/**
 * The account's edit dialog (AccountClickListener 1): the user's display name, saved on the local
 * user row. Cancel and save are DialogButtonListener 0 and 1; the request state and the busy flag
 * come through RequestStateCallback 1 and 2.
 */
class UserSettingsFragment : DialogFragment() {
    @JvmField val viewModel: Lazy<UserViewModel> = activityViewModels()
    /**
     * Set in onCreateView and read with !! in onViewCreated, so the view must be created before it
     * is used.
     */
    @JvmField var binding: ViewBindingHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_user_settings, container, false)
        // The views are passed in this order: form layout, name input, cancel button, save button,
        // progress bar.
        binding = ViewBindingHolder(root, root.findViewById(R.id.formLayout), root.findViewById(R.id.nameInput),
            root.findViewById(R.id.cancelButton), root.findViewById(R.id.saveButton), root.findViewById(R.id.progressBar))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws NullPointerException if onCreateView has not set the binding.
        val binding = binding!!
        (binding.nameInput as EditText).setText(viewModel.value.getUserState().value?.displayName)
        binding.primaryButton.setOnClickListener(DialogButtonListener(this, 0))
        binding.secondaryButton.setOnClickListener(DialogButtonListener(this, 1))
        // Both observers are tied to the view's lifecycle, so they stop when the dialog's view is
        // destroyed and are added again if the view is recreated.
        viewModel.value.loginState.observe(viewLifecycleOwner, DelegatingObserver(0, RequestStateCallback(this, 1)))
        viewModel.value.isBusy.observe(viewLifecycleOwner, DelegatingObserver(0, RequestStateCallback(this, 2)))
    }

    /** Stores the name as the signed-in user's display name. */
    fun saveDisplayName(name: String) {
        val model = viewModel.value
        // Without a current user, nothing is saved and nothing is reported.
        val user = model.getUserState().value ?: return
        // The work runs on the view model's scope rather than the fragment's, so dismissing the
        // dialog does not cancel the save.
        model.viewModelScope.launch {
            // Every field except the display name is copied unchanged from the current user.
            userInfoContinuation(model, User(user.id, user.userId, user.username, user.deviceId, name, user.folder,
                user.messageSyncDate, user.expireSyncDate, user.loggedIn, user.userOptions, user.presenceId,
                user.presenceDescription, user.presenceSyncDate))
        }
    }
}
