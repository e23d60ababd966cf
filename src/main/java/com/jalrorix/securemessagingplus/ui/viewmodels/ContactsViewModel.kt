package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl as UserManager
import androidx.lifecycle.ViewModel
import app.jobs.ContactSyncScheduler
import app.jobs.ConversationExpiryScheduler
import app.jobs.SyncHolder as DeleteContactsWorkerUseCase
import app.jobs.MessageDeleteScheduler
import app.remote.ContactsRepository

/**
 * Holds only its injected dependencies and has no state or methods of its own.
 */
class ContactsViewModel(
     val repository: ContactsRepository,
     val userManager: UserManager,
    val getContactsUseCase: ContactSyncScheduler,
    val deleteMessagesForContactUseCase: MessageDeleteScheduler,
    val deleteContactsWorkerUseCase: DeleteContactsWorkerUseCase,
    val expireConversationUseCase: ConversationExpiryScheduler): ViewModel() {
}
