/*
 * Shows a bottom sheet where the signed-in user picks a presence status from a spinner filled from
 * the local database. It also enqueues a background worker that fetches that menu. All of its
 * state comes from UserViewModel. A null usersState closes the sheet, isBusy drives a refresh
 * indicator, and loginState shows or hides the details. The presenceMenu LiveData follows
 * usersState to a database query, and each spinner selection is written back to the model's
 * presenceState.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.data.model.PresenceMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrorix.securemessagingplus.databinding.ContentPresenceMenuBinding
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import com.jalrorix.securemessagingplus.workers.GetUserPresenceMenuWorker

class PresenceMenuFragment : BottomSheetDialogFragment(), AdapterView.OnItemSelectedListener {
    /**
     * The overridden factory below makes this instance from the activity's factory, but it is kept
     * in this fragment's own store, so it is a separate instance from the activity's.
     */
    private val model: UserViewModel by viewModels()
    private var _binding: ContentPresenceMenuBinding? = null
    /**
     * This is only valid between onCreateView and the view's destruction; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!
    private var pendingUserId: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = ContentPresenceMenuBinding.inflate(inflater, container, false)
        _binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the user state turns null, the sheet dismisses itself through the activity's back
        // handling.
        model.usersState.observe(viewLifecycleOwner) {
            if (it == null) {
                activity?.onBackPressed()
            }
        }
        model.isBusy.observe(viewLifecycleOwner) {
            // isInvisible keeps the indicator's layout space, so the sheet does not jump when busy
            // toggles.
            binding.menuRefreshPresence.isInvisible = !it
        }
        // The listener is registered before any adapter is set, so the spinner's initial selection
        // also reaches presenceState.
        binding.spinnerPresenceStatus.onItemSelectedListener = this
        presenceMenu.observe(viewLifecycleOwner) {
            // Each emission installs a new adapter, which resets the selection; a null list is
            // shown as empty.
            binding.spinnerPresenceStatus.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                it.orEmpty()
            )
        }
        model.loginState.observe(viewLifecycleOwner) {
            // The details are visible only while a login state exists.
            binding.layoutPresenceDetails.isVisible = it != null
        }
        binding.buttonLogin.setOnClickListener {
            // Each tap builds a fresh PresenceClickListener of kind 0 (kind 1 for register) and
            // forwards the click to it.
            PresenceClickListener(this, 0).onClick(it)
        }
        binding.buttonRegister.setOnClickListener {
            PresenceClickListener(this, 1).onClick(it)
        }
        // Fetch the presence menu of the current user in the background.
        model.getUserState().value?.let { user ->
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // The worker waits for a connected network and receives the user's id under
            // "KEY_OWNER_ID".
            val request = OneTimeWorkRequestBuilder<GetUserPresenceMenuWorker>()
                .setConstraints(constraints)
                .setInputData(workDataOf("KEY_OWNER_ID" to user.id))
                .build()
            // With KEEP on a unique name, reopening the sheet while a fetch is still queued or
            // running adds no second request. Nothing is enqueued when no user is present at view
            // creation.
            model.getUserPresenceMenuUseCase.workManager
                .beginUniqueWork("GET_USER_PRESENCE_MENU_JOB", ExistingWorkPolicy.KEEP, request)
                .enqueue()
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The chosen PresenceMenu object itself is stored, not its position.
        model.presenceState = parent?.getItemAtPosition(position) as PresenceMenu
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // An empty selection clears the stored presence.
        model.presenceState = null
    }

    /** The signed-in user's presence choices from the database. */
    private val presenceMenu: LiveData<List<PresenceMenu>> by lazy {
        // switchMap re-runs the query whenever the user changes; a null user, such as after
        // sign-out, yields an empty list so the spinner empties.
        model.usersState.switchMap { user ->
            if (user == null) MutableLiveData(emptyList()) else model.userRepository.database.getPresenceMenuDao().getPresenceMenu(user.id)
        }
    }

    /**
     * Gives outside code this same fragment-scoped instance instead of a new one.
     */
    fun getViewModel() = model

    /** The view models come from the activity's Hilt factory, kept in this fragment's store. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
