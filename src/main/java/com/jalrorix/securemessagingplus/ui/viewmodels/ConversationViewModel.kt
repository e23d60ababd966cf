/*
 * Turns the signed-in user into a list of conversation previews ready to show. onUserState
 * switches on the user: with none it yields an empty list. Otherwise it observes the DAO's
 * conversation rows and, for each emission, maps them on Dispatchers.Default into
 * ConversationItems, decrypting the preview and copying every other field across. userLiveData and
 * conversations expose the same user-driven data.
 */
package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.model.ConversationItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.jobs.ConversationExpiryScheduler
import app.jobs.MessageDeleteScheduler
import app.jobs.MessageSyncScheduler
import kotlinx.coroutines.Dispatchers
import repository.MessagesRepository

class ConversationViewModel(val messagesRepository: MessagesRepository,
                            @JvmField
                            val userManager: UserManagerImpl,
                            @JvmField
                            val getMessagesUseCase: MessageSyncScheduler,
                            val deleteMessagesForContactUseCase: MessageDeleteScheduler,
                            val expireConversationUseCase: ConversationExpiryScheduler): ViewModel() {
    /**
     * Each user value, null included, is wrapped in a new MutableLiveData, so this re-emits
     * whatever userManager.user holds.
     */
    val userLiveData = userManager.user.switchMap {
        MutableLiveData(it)
    }
    var lastMessageId = -1L

    /** The conversation whose popup menu is open (ConversationListDispatcher kind 1); -1 for none. */
    @JvmField
    var globalConversationId = -1L

    /**
     * The signed-in user's conversations, re-read when messages or contacts change, each preview decrypted off the
     * main thread (each decryption reads the key store).
     */
    val onUserState: LiveData<List<ConversationItem>> = userManager.user.switchMap { user ->
        if (user == null) MutableLiveData(emptyList()) else messagesRepository.database.getMessageDao().getConversations(user.id).switchMap { rows ->
            liveData(Dispatchers.Default) { emit(rows.map { ConversationItem(it.id, it.ownerId, it.contactId, it.name, it.imagePath,
                messagesRepository.encryptionManager.decryptString(it.encryption, it.preview, it.iv ?: ""), it.isGroup, it.type,
                it.fallbackName, it.timestamp, it.lastMessageId, it.fromUser, it.iv, it.encryption, it.unreadCount, it.messageCount) }) }
        }
    }
    /**
     * Another name for onUserState, the same LiveData object.
     */
    val conversations get() = onUserState

}
