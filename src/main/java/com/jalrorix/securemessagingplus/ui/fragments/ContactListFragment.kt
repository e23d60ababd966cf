/*
 * Lists the signed-in user's contacts and queues a refresh of them each time the view is created.
 * The adapter is attached first and is then fed by the repository's contacts LiveData for the
 * current user. A background refresh is queued for the same user. With no current user, neither
 * step runs and the list stays empty.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import app.messages.ui.ContactListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.conversation.ActionLambda
import androidx.lifecycle.ViewModelProvider
import com.jalrorix.securemessagingplus.databinding.FragmentContactListBinding
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.EmptyMenuProvider
import app.ui.DelegatingObserver

@AndroidEntryPoint
class ContactListFragment : Fragment() {
    private var binding: FragmentContactListBinding? = null
    /**
     * Kept in this fragment's own store, so it is a separate instance from the activity-scoped one
     * that ContactDetailFragment uses.
     */
    private val contactsViewModel: ContactsViewModel by viewModels()
    private val menuProvider = EmptyMenuProvider(2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentContactListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view be collected while the fragment instance
        // outlives it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val contactAdapter = ContactListAdapter(ActionLambda(8, this))
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
        binding!!.recyclerView.adapter = contactAdapter
        val user = contactsViewModel.userManager.currentUser
        val contacts = if (user != null) {
            contactsViewModel.repository.getContacts(user.id)
        } else {
            null
        }
        // Observed with the view's lifecycle, so updates stop once the view is destroyed; a null
        // result from the lookup above means nothing is observed.
        contacts?.observe(
            viewLifecycleOwner,
            DelegatingObserver(7, ActionLambda(7, contactAdapter))
        )

        val contactsViewModel = contactsViewModel
        val currentUser = contactsViewModel.userManager.currentUser
        if (currentUser != null) {
            contactsViewModel.getContactsUseCase.enqueueContactsRefresh(true, currentUser.id)
        }
    }

    /** The view models come from the activity's Hilt factory, kept in this fragment's store. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
