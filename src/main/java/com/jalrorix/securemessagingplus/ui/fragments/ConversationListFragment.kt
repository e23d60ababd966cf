/*
 * Shows the current user's conversations and queues a message sync whenever the view is created.
 * The view model's onUserState LiveData feeds the list adapter for the view's lifetime. The menu
 * provider and the row callbacks are built around this fragment and reach its view model through
 * getConversationViewModel(). The sync is queued only when there is a current user.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import app.messages.ui.MessageListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.conversation.ConversationListDispatcher
import app.conversation.ActionLambda
import com.jalrorix.securemessagingplus.databinding.FragmentConversationListBinding
import com.jalrorix.securemessagingplus.ui.viewmodels.ConversationViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.ConversationMenuProvider
import app.ui.DelegatingObserver
import androidx.lifecycle.ViewModelProvider

@AndroidEntryPoint
class ConversationListFragment : Fragment() {
    private var binding: FragmentConversationListBinding? = null
    /** Read through getConversationViewModel() by the menu, the row callbacks and the popup. */
    @get:JvmName("conversationViewModelProperty")
    private val conversationViewModel: ConversationViewModel by viewModels()
    private val menuProvider = ConversationMenuProvider(0, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentConversationListBinding =
            FragmentConversationListBinding.inflate(getLayoutInflater(), container, false)
        this.binding = binding
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered against the view lifecycle, so it is removed with the view and is not added
        // twice after the view is recreated.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
        val messageAdapter = MessageListAdapter(ConversationListDispatcher(1, this), ActionLambda(10, this))
        binding!!.recyclerView.adapter = messageAdapter
        this.conversationViewModel.onUserState.observe(
            viewLifecycleOwner,
            DelegatingObserver(8, ActionLambda(9, messageAdapter))
        )
        val user = conversationViewModel.userManager.currentUser
        if (user != null) {
            conversationViewModel.getMessagesUseCase.enqueueMessageSync(user.id, true, false)
        }
    }

    /**
     * Public accessor for the private view model. The first call must come after the fragment is
     * attached, because the lazy lookup reaches requireActivity() through the factory and throws
     * IllegalStateException before attachment.
     */
    fun getConversationViewModel() = conversationViewModel

    /** The view models come from the activity's Hilt factory, kept in this fragment's store. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
