/*
 * Holds the state of one message being written and turns it into a send or forward request. The
 * recipients, the attachment staged in a work folder and the id of a message to forward are plain
 * LiveData. Contacts, search results and the forwarded message are rebuilt through switchMap
 * whenever the user, the query or that id changes, and combinedState merges search results with
 * the conversation list. startMessage resets all of this for a new compose, send reads the same
 * fields back, and onCleared deletes the staged file.
 */
package com.jalrorix.securemessagingplus.ui.viewmodels

import app.jobs.UserManagerImpl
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
import app.jobs.EncryptionHolder
import app.jobs.ForwardMessageUseCase
import app.jobs.NewMessageUseCase
import app.data.model.ContactSelectHelper
import app.remote.ContactsRepository
import app.messages.attachments.LoadState
import app.messages.attachments.NewMessageHelper
import app.messages.attachments.ComposeResultHandler
import app.messages.attachments.DeleteFileCoroutine
import app.messages.attachments.SetFileCoroutine
import app.messages.attachments.copyAttachmentTask
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.data.model.Message
import app.data.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ComposeViewModel(
    @JvmField
    val repository: ContactsRepository,
    @JvmField
    val userManager: UserManagerImpl,
    @JvmField
    val smpDatabase: SMPDatabase,
    val newMessageUseCase: NewMessageUseCase,
    val forwardMessageUseCase: ForwardMessageUseCase,
    @JvmField
    val decryptMessageUseCase: EncryptionHolder,
    @JvmField
    val encryptionManager: EncryptionManager,
    application: Application) : AndroidViewModel(application) {
    /**
     * Current epoch milliseconds as decimal text; startMessage renews it, so each compose gets its
     * own value unless two start in the same millisecond.
     */
    var sessionId = Date().time.toString()
    /**
     * Staging folder under the app's private filesDir; init creates it, with any missing parents,
     * before anything is copied in.
     */
    @JvmField
    val workDirectory = File(getApplication<Application>().filesDir, "work")
    /** The message being composed: its attachment, type, options and expiry. */
    @JvmField
    val newMessage = MutableLiveData(NewMessageHelper())
    @JvmField
    val isRecording = MutableLiveData(false)
    @JvmField
    val isPlaying = MutableLiveData(false)
    @JvmField
    val loadState = MutableLiveData(LoadState.NOT_LOADED)
    /**
     * -1 means no message is being forwarded.
     */
    @JvmField
    val forwardedMessageId = MutableLiveData(-1L)
    @JvmField
    val selectedFile = MutableLiveData<File?>(null)
    val selectedItem = MutableLiveData<Any?>(null)
    // Merges the search results and the conversation list
    @JvmField
    val combinedState = MediatorLiveData<Any>()
    @JvmField
    val conversationState = MutableLiveData<List<Any>>(emptyList())
    /**
     * Rebuilt from the handler each time the signed-in user changes, null included; the cast
     * checks only that the result is a LiveData, not its element type.
     */
    @JvmField
    val userMediator = userManager.user.switchMap { user ->
        ComposeResultHandler(this, 2).invoke(user) as LiveData<List<ContactSelectHelper>>
    }
    @JvmField
    val searchQuery = MutableLiveData<String?>(null)
    /**
     * Each new query, null included, swaps the handler's result in as the source and drops the
     * previous search's LiveData.
     */
    @JvmField
    val searchResults = searchQuery.switchMap { query ->
        ComposeResultHandler(this, 3).invoke(query) as LiveData<List<ContactSelectHelper>>
    }

    @JvmField
    val forwardedMessage = forwardedMessageId.switchMap {
        // Follows forwardedMessageId, so startMessage's assignment reloads it; -1 is handed to the
        // handler like any other id.
        ComposeResultHandler(this, 5).invoke(it) as LiveData<Message?>
    }

    /**
     * addHelper and removeHelper build a new set and assign it rather than editing this one, which
     * is what lets observers see each change.
     */
    @JvmField
    val selectedHelpers = MutableLiveData<Set<ContactSelectHelper>?>(emptySet())

    /**
     * MediatorLiveData observes both sources only while combinedState itself has an active
     * observer.
     */
    init {
        if (!workDirectory.exists()) {
            workDirectory.mkdirs()
        }
        combinedState.addSource(searchResults) {
            ComposeResultHandler(this, 0).invoke(it)
        }
        combinedState.addSource(conversationState) {
            ComposeResultHandler(this, 1).invoke(it)
        }
    }

    /**
     * Runs when the view model is destroyed, so the staged attachment does not stay in the work
     * folder; a failing delete is logged, not rethrown.
     */
    public override fun onCleared() {
        try {
            val fileHelper = newMessage.value
            if (fileHelper?.attachment?.exists() == true) {
                newMessage.value?.attachment?.delete()
            }
        } catch(e: Exception) {
            Log.e("ComposeViewModel", "Failed to delete file", e)
        }
    }

    /**
     * Copies the set, adds to the copy and assigns it; an equal helper already present leaves the
     * contents as they were, and a null set becomes a one-element set.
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
     * With a null set nothing changes and the helper keeps its selected flag; otherwise the flag
     * is cleared even if the helper was not in the set.
     */
    fun removeHelper(helper: ContactSelectHelper) {
        var selected = selectedHelpers.value?.toMutableSet()

        selected?.let {
            it.remove(helper)
            helper.selected = false
        }

        selectedHelpers.value = selected?.toSet()
    }


    /** The recipient picker's row toggle (ConversationListDispatcher kind 2). */
    fun addSelectedContact(helper: ContactSelectHelper) = addHelper(helper)

    fun removeSelectedContact(helper: ContactSelectHelper) = removeHelper(helper)

    /** A recipient chip's click (FragmentClickListener kind 0) removes that recipient. */
    fun selectContact(helper: ContactSelectHelper) = removeHelper(helper)

    /** The picked content, copied into the work directory as the attachment. */
    suspend fun copyAttachment(uri: Uri) = copyAttachmentTask(this, uri)

    /**
     * Launched in viewModelScope, so it is cancelled when the view model is cleared; the returned
     * Job lets a caller wait for it.
     */
    @Suppress("UNCHECKED_CAST")
    fun setFileCoroutine(file: File) =
        viewModelScope.launch(block = SetFileCoroutine(this, file, null) as suspend CoroutineScope.() -> Unit)

    @Suppress("UNCHECKED_CAST")
    fun deleteSelectedFile() =
        viewModelScope.launch(block = DeleteFileCoroutine(this, null) as suspend CoroutineScope.() -> Unit)

    /**
     * Starts a new message: a new session, no recipients (their rows unpicked), default options, the message to forward (-1
     * for none), and no decrypted recording of the previous one left in the work directory.
     */
    fun startMessage(fwdDatabaseId: Long) {
        // Launched, not awaited: the resets below do not wait for the deletion to finish.
        deleteSelectedFile()
        sessionId = Date().time.toString()
        // Clears the flag on each old helper before the set is dropped, so those helper objects,
        // if reused, no longer read as picked.
        selectedHelpers.value?.forEach { it.selected = false }
        selectedHelpers.value = emptySet()
        newMessage.value = NewMessageHelper()
        loadState.value = LoadState.NOT_LOADED
        forwardedMessageId.value = fwdDatabaseId
    }

    /**
     * Sends the text with the staged attachment and options to every selected recipient through the
     * NewMessage work, or, when a message is being forwarded, forwards that message through the
     * ForwardMessage work. The workers refuse an empty recipient list or an empty text.
     */
    fun send(text: String) {
        // Without a signed-in user, send returns and nothing is queued.
        val user: User = userManager.currentUser ?: return
        val recipients = selectedHelpers.value.orEmpty().toList()
        // usernames and isGroup are parallel arrays: index i in both describes the same recipient,
        // so a contact followed by a group gives isGroup [false, true].
        val usernames = recipients.map { it.username }.toTypedArray()
        val isGroup = recipients.map { it.isGroup }.toBooleanArray()
        val settings = newMessage.value ?: NewMessageHelper()
        val fwdDatabaseId = forwardedMessageId.value ?: -1L
        // Any id of 0 or more forwards; that path ignores the text and the staged attachment and
        // passes only the options.
        if (fwdDatabaseId > -1L) {
            forwardMessageUseCase.execute(fwdDatabaseId, usernames, isGroup, settings.messageOptions)
        } else {
            newMessageUseCase.execute(user.id, usernames, isGroup, text, settings.attachment?.absolutePath,
                settings.messageType, settings.messageOptions, settings.expirationSeconds, -1L, -1L, 0)
        }
    }
}
