package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl as UserManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.model.ConversationItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.jobs.ConversationExpiryScheduler
import app.jobs.MessageDeleteScheduler
import app.jobs.MessageSyncScheduler
import repository.MessagesRepository

class ConversationViewModel(val messagesRepository: MessagesRepository,
                            @JvmField
                            val userManager: UserManager,
                            @JvmField
                            val getMessagesUseCase: MessageSyncScheduler,
                            val deleteMessagesForContactUseCase: MessageDeleteScheduler,
                            val expireConversationUseCase: ConversationExpiryScheduler): ViewModel() {
    /**
     * Re-emits each user that userManager.user publishes.
     */
    val userLiveData = userManager.user.switchMap {
        MutableLiveData(it)
    }
    /**
     * -1 means no message id has been recorded yet.
     */
    var lastMessageId = -1L

    /** The conversation whose popup menu is open (ConversationListDispatcher kind 1); -1 for none. */
    @JvmField
    var globalConversationId = -1L

    /** The signed-in user's conversations, re-read when messages or contacts change. */
    val onUserState: LiveData<List<ConversationItem>> = userManager.user.switchMap { user ->
        if (user == null) MutableLiveData(emptyList()) else messagesRepository.database.getOwnerDao().getConversations(user.id)
    }
    val conversations get() = onUserState

}
