package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl as UserManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.jobs.ConversationExpiryScheduler
import app.jobs.MessageDeleteScheduler
import app.jobs.MessageSyncScheduler
import repository.MessagesRepository

class ConversationViewModel(val messagesRepository: MessagesRepository,
                            val userManager: UserManager,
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

}
