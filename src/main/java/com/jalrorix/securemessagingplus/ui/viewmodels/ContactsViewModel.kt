/*
 * Bundles the contact screens' repository, user manager and scheduler use cases; its one action,
 * handleManage, runs contactLoadContinuation for a contact id inside viewModelScope.
 */
package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messages.attachments.contactLoadContinuation
import kotlinx.coroutines.launch
import app.jobs.ContactSyncScheduler
import app.jobs.ConversationExpiryScheduler
import app.jobs.SyncHolder
import app.jobs.MessageDeleteScheduler
import app.remote.ContactsRepository

/**
 * The contact screens' dependencies.
 */
class ContactsViewModel(
     val repository: ContactsRepository,
     val userManager: UserManagerImpl,
    val getContactsUseCase: ContactSyncScheduler,
    @JvmField
    val deleteMessagesForContactUseCase: MessageDeleteScheduler,
    @JvmField
    val deleteContactsWorkerUseCase: SyncHolder,
    @JvmField
    val expireConversationUseCase: ConversationExpiryScheduler): ViewModel() {

    /** The detail screen's "manage" item: the contact's own photo is dropped. */
    fun handleManage(contactId: Long) {
        // The call returns at once, and the work is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch { contactLoadContinuation(this@ContactsViewModel, contactId) }
    }
}
