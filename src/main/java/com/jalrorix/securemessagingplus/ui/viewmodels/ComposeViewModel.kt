package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl as UserManager
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encryption.EncryptionManager
import java.io.File
import java.util.Date
import app.jobs.EncryptionHolder as DecryptMessageUseCase
import app.jobs.ForwardMessageUseCase
import app.jobs.NewMessageUseCase
import app.data.model.ContactSelectHelper
import app.remote.ContactsRepository
import app.messages.attachments.LoadState
import app.messages.attachments.NewMessageHelper

class ComposeViewModel(
    val repository: ContactsRepository,
    val userManager: UserManager,
    val smpDatabase: SMPDatabase,
    val newMessageUseCase: NewMessageUseCase,
    val forwardMessageUseCase: ForwardMessageUseCase,
    val decryptMessageUseCase: DecryptMessageUseCase,
    val encryptionManager: EncryptionManager,
    application: Application) : AndroidViewModel(application) {
    /**
     * Milliseconds since the epoch when this view model was created, as decimal text.
     */
    var sessionId = Date().time.toString()
    /**
     * Lives under the app's private files directory, so other apps cannot read it.
     */
    val workDirectory = File(getApplication<Application>().filesDir, "work")
    val fileState = MutableLiveData(NewMessageHelper())
    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val loadState = MutableLiveData(LoadState.NOT_LOADED)
    /**
     * -1 means no id is pending.
     */
    val pendingId = MutableLiveData(-1L)
    val selectedFile = MutableLiveData<File?>(null)
    val selectedItem = MutableLiveData<Any?>(null)
    // Merges the search results and the conversation list
    val combinedState = MediatorLiveData<Any>()
    val conversationState = MutableLiveData<List<Any>>(emptyList())
    val userMediator = userManager.user.switchMap { user ->
        MutableLiveData(user)
    }
    val searchQuery = MutableLiveData<String?>(null)
    val searchResults = searchQuery.switchMap { query ->
        MutableLiveData(query)
    }

    val pendingLookup = pendingId.switchMap {
        MutableLiveData(it)
    }

    val selectedHelpers = MutableLiveData<Set<ContactSelectHelper>?>(emptySet())

    init {
        // Creates the directory and any missing parents before anything writes into it.
        if (!workDirectory.exists()) {
            workDirectory.mkdirs()
        }
        combinedState.addSource(searchResults) {
            combinedState.value = it
        }
        combinedState.addSource(conversationState) {
            combinedState.value = it
        }
    }

    /**
     * Deletes the staged attachment when the view model is destroyed; any exception is logged
     * rather than thrown, so clearing always completes.
     */
    public override fun onCleared() {
        try {
            val fileHelper = fileState.value
            if (fileHelper?.attachment?.exists() == true) {
                fileState.value?.attachment?.delete()
            }
        } catch(e: Exception) {
            Log.e("ComposeViewModel", "Failed to delete file", e)
        }
    }

    /**
     * Copies the set before adding, so observers receive a new instance. A null set is replaced by
     * a one-element set, and adding a helper already present changes nothing.
     */
    fun addHelper(helper: ContactSelectHelper) {
        val selected = selectedHelpers.value?.toMutableSet()

        if (selected != null) {
            selected.add(helper)
            selectedHelpers.value = selected
        } else {
            selectedHelpers.value = setOf(helper)
        }
    }

    /**
     * The helper's selected flag is cleared only when a set exists; if the set is null it stays
     * null.
     */
    fun removeHelper(helper: ContactSelectHelper) {
        var selected = selectedHelpers.value?.toMutableSet()

        selected?.let {
            it.remove(helper)
            helper.selected = false
        }

        selectedHelpers.value = selected?.toSet()
    }
}
