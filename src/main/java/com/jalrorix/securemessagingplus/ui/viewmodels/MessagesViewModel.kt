package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl as UserManager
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
import app.messages.attachments.ActionMode as LoadMode

class MessagesViewModel(
    val repository: MessagesRepository,
    val encryptionManager: EncryptionManager,
    val userManager: UserManager,
    getMessagesUseCase: MessageSyncScheduler,
    val getAttachmentUseCase: AttachmentDownloadScheduler,
    val appendMessageStateUseCase: MessageStateScheduler,
    val deleteMessagesWorkerUseCase: FileHolder,
    val resendMessageWorkerUseCase: ResendMessageUseCase,
    val newMessageUseCase: NewMessageUseCase
) : ViewModel() {
    /**
     * Must stay lazy, because initializers run in declaration order and contactIdState is declared
     * below; an eager asFlow would see it still null.
     */
    val messagesFlow by lazy { contactIdState.asFlow() }
    val messageCount = MutableLiveData(0L)
    val selectedContact = MutableLiveData<Long?>(null)
    val contactIdState = MutableLiveData<Long>()
    /**
     * Setting the same contact id again does not restart pagedMessages.
     */
    val messagesLiveData = contactIdState.distinctUntilChanged()
    val pagedMessages = messagesLiveData.switchMap { contactId ->
        MutableLiveData(contactId)
    }
    var lastMessageId = -1L
    val pageIndex = MutableLiveData(-1)
    val refreshTrigger = MutableLiveData<Any>()
    // Paged messages, cached in the view model scope
    val messagesPagingData = refreshTrigger.switchMap {
        MutableLiveData(PagingData.empty<Any>())
    }.asFlow().cachedIn(viewModelScope).asLiveData()
    var isScrolling = false
    var isPaging = false

    var loadMode = LoadMode.NONE
        set(value) {
            if (value == field) {
                return
            }

            field = value

            if (value == LoadMode.NONE) {
                selectedIds.clear()
            }
        }
    var pendingCount = -1
    val selectedIds = mutableSetOf<Long>()

    /**
     * Returns -1 when no contact id has been set.
     */
    fun getCurrentContactId(): Long {
        return contactIdState.value ?: -1L
    }
}
