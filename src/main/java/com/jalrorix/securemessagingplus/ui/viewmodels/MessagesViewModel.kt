package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import encryption.EncryptionManager
import app.jobs.AttachmentDownloadScheduler
import app.jobs.FileHolder
import app.jobs.MessageStateScheduler
import app.jobs.MessageSyncScheduler
import app.jobs.NewMessageUseCase
import app.jobs.ResendMessageUseCase
import repository.MessagesRepository
import app.data.model.Message
import app.data.model.SelectedContactHelper
import app.messages.attachments.MessagesPagingLambda
import java.io.File
import app.messages.attachments.ActionMode

class MessagesViewModel(
    @JvmField
    val repository: MessagesRepository,
    @JvmField
    val encryptionManager: EncryptionManager,
    @JvmField
    val userManager: UserManagerImpl,
    getMessagesUseCase: MessageSyncScheduler,
    @JvmField
    val getAttachmentUseCase: AttachmentDownloadScheduler,
    @JvmField
    val appendMessageStateUseCase: MessageStateScheduler,
    @JvmField
    val deleteMessagesWorkerUseCase: FileHolder,
    @JvmField
    val resendMessageWorkerUseCase: ResendMessageUseCase,
    @JvmField
    val newMessageUseCase: NewMessageUseCase
) : ViewModel() {
    /**
     * The signed-in user's folder under filesDir; a stored attachment's path (filePath + fileName)
     * continues it.
     */
    @JvmField
    val userFolder = MutableLiveData(userManager.getCurrentUser()?.folder)
    val messageCount = MutableLiveData(0L)
    /** The decrypted media file of the message being played, or null when none is open. */
    @JvmField
    val decryptedFile = MutableLiveData<File?>(null)
    /** The id of the selected (current) message; -1 or unset when none is. */
    @JvmField
    val selectedMessageId = MutableLiveData<Long>()
    /**
     * Setting the same message id again does not restart selectedMessage.
     */
    @JvmField
    val distinctSelectedMessageId = selectedMessageId.distinctUntilChanged()
    /** The selected message as stored, re-read whenever its row changes (null once it is gone). */
    @JvmField
    val selectedMessage = distinctSelectedMessageId.switchMap { messageId ->
        @Suppress("UNCHECKED_CAST")
        (MessagesPagingLambda(this, 2).invoke(messageId) as LiveData<Message?>)
    }
    @JvmField
    var lastMessageId = -1L
    @JvmField
    val pageIndex = MutableLiveData(-1)
    /** The conversation shown: a SelectedContactHelper, set by setRecipient. */
    @JvmField
    val recipient = MutableLiveData<Any>()
    // Paged messages, cached in the view model scope
    val messagesPagingData = recipient.switchMap {
        @Suppress("UNCHECKED_CAST")
        (MessagesPagingLambda(this, 1).invoke(it) as LiveData<PagingData<Message>>)
    }.asFlow().cachedIn(viewModelScope).asLiveData()
    @JvmField
    var isScrolling = false
    var isPaging = false
    /** The last visible row when the input took the focus; the list returns to it when it shrinks. */
    @JvmField
    var savedPosition = -1
    @JvmField
    var hasFocus = false

    var loadMode = ActionMode.NONE
        set(value) {
            if (value == field) {
                return
            }

            field = value

            if (value == ActionMode.NONE) {
                selectedIds.clear()
            }
        }
    var pendingCount = -1
    @JvmField
    val selectedIds = mutableSetOf<Long>()

    /**
     * Returns -1 when no message id has been set.
     */
    fun getSelectedMessageId(): Long {
        return selectedMessageId.value ?: -1L
    }

    /** Shows the conversation of the signed-in user with this contact or group, newest first. */
    fun setRecipient(contactId: Long, contactIdName: String, isGroup: Boolean) {
        val ownerId = userManager.getCurrentUser()?.id ?: -1L
        recipient.value = SelectedContactHelper(ownerId, contactId, contactIdName, isGroup)
    }
}
