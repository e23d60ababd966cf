/*
 * Shows one contact, looked up by the contact id from the navigation arguments, and offers two
 * popup-menu actions on it. Once the view exists, the contact's database record is observed for
 * the view's lifetime. The update action launches the system contact picker, and the manage action
 * passes the contact's id to the shared view model. The binding and any open dialog exist only
 * between onCreateView and onDestroyView, so code that touches the view must run inside that
 * window.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.conversation.ActionLambda
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.databinding.FragmentContactDetailBinding
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.data.model.Contact
import app.ui.ContactDetailFragmentArgs
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.DispatchAdapter
import app.util.AppUtils
import app.ui.EmptyMenuProvider
import app.ui.DelegatingObserver

@AndroidEntryPoint
class ContactDetailFragment : Fragment(), PopupMenu.OnMenuItemClickListener {
    /**
     * Scoped to the activity, so other fragments in the same activity that use activityViewModels
     * get this same instance.
     */
    val contactsViewModel: ContactsViewModel by activityViewModels()
    /**
     * Holds no value until it is assigned, so the manage action throws
     * UninitializedPropertyAccessException if it is chosen before then.
     */
    lateinit var contact: Contact
    private val args: ContactDetailFragmentArgs by navArgs()
    private var binding: FragmentContactDetailBinding? = null
    /**
     * Dismissed in onDestroyView, so a dialog left open does not outlive the view it was shown
     * over.
     */
    @JvmField var dialog: AlertDialog? = null
    /** The confirmation dialogs' factory (ContactActionListener). */
    @JvmField val resultHelper = AppUtils(26)
    /**
     * Registered as a property initializer because the Activity Result API only accepts
     * registration before the fragment is started. A null result, meaning nothing was picked,
     * leaves the contact unchanged.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.PickContact(), DispatchAdapter(0, this))
    private val menuProvider = EmptyMenuProvider(1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentContactDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so the provider is removed when the view is destroyed and
        // a recreated view does not add a second copy.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
        this.contactsViewModel.repository.database.getContactDao()
            .getContact(args.contactId)
            .observe(viewLifecycleOwner, DelegatingObserver(6, ActionLambda(6, this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.dialog?.dismiss()
        binding = null
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item, or any id not listed here, returns false and reports the click as not
        // handled.
        return when (item?.itemId) {
            R.id.menu_item_update -> {
                val mainActivity = activity as MainActivity
                mainActivity.handleLockState(true)
                // PickContact takes no input, so null is the only possible argument; the result
                // arrives later through the callback registered with the launcher.
                this.resultLauncher.launch(null)
                true
            }
            R.id.menu_item_manage -> {
                val contactsViewModel = this.contactsViewModel
                val contact = this.contact
                contactsViewModel.handleManage(contact.id)
                true
            }

            else -> false
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; calling it outside that window throws
     * NullPointerException.
     */
    fun getBinding() = binding!!
}
