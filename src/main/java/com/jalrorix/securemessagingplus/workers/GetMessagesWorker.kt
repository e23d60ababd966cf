/*
 * Syncs one owner's remote messages into the local database as a WorkManager coroutine worker.
 * doWork reads the owner id, filter, tone and rsync values from input data and hands this worker
 * to MessagesSyncCoroutine on the configured dispatcher. processMessages compares each fetched
 * MessageResponse with the stored row and sorts it into deletions, status updates, inserts, new
 * contacts, attachment downloads and acknowledgements. Then it applies them as batches in a fixed
 * order: contacts, inserts, status updates, deletions, downloads, acks. needsRetry is public state
 * that processMessages sets whenever it inserts.
 */
package com.jalrorix.securemessagingplus.workers

import app.worker.continuations.MessageToFolderKey
import app.worker.continuations.MessagesSyncCoroutine
import app.data.model.InsertContact
import app.data.model.InsertMessage
import app.data.model.MessageKey
import app.data.model.User
import app.data.model.StateMessageUpdate
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.data.network.response.MessageResponse
import app.remote.RemoteRepository
import app.jobs.AttachmentDownloadScheduler
import app.jobs.ComponentHolder
import app.ui2.AppMiscHelper
import encryption.EncryptionManager
import files.FilePathHelper
import lists.ListHolder
import helpers.Helper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * All collaborators are passed in; coroutineDispatcher defaults to Dispatchers.IO, so the database
 * and network work leaves the caller's context unless a test supplies another dispatcher.
 */
class GetMessagesWorker(
    private val context: Context,
    params: WorkerParameters,
    val smpRepository: RemoteRepository,
    val smpDatabase: SMPDatabase,
    private val encryptionManager: EncryptionManager,
    private val messageConverter: ComponentHolder,
    private val getAttachmentUseCase: AttachmentDownloadScheduler,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, params) {

    private val filePathHelper = FilePathHelper()
    private val listHolder = ListHolder()
    val helper = Helper(context)

    // Set when new messages were stored
    var needsRetry = false

    override suspend fun doWork(): Result {
        // -1 is the default when the key is absent, and the check below turns it into an immediate
        // failure before any sync starts.
        val ownerId = inputData.getLong(KEY_OWNER_ID, -1L)
        val filter = inputData.getInt(KEY_FILTER_OPTIONS, 131)
        val tone = inputData.getBoolean(KEY_PLAY_TONE, true)
        val rsync = inputData.getBoolean(KEY_RSYNC, false)
        if (ownerId < 0L) return Result.failure()
        // The whole sync runs inside withContext, so doWork suspends until MessagesSyncCoroutine
        // returns its Result.
        return withContext(coroutineDispatcher) {
            messagesSync(ownerId, tone, rsync, filter)
        }
    }

    private suspend fun messagesSync(ownerId: Long, tone: Boolean, rsync: Boolean, filter: Int): Result {
        // The worker passes itself together with the parsed input values, and the continuation's
        // Result becomes the worker's result.
        return MessagesSyncCoroutine(this, ownerId, tone, rsync, filter).run()
    }

    /**
     * The lists and sets below collect work across the whole batch, so each table gets at most one
     * bulk call per run instead of one write per message.
     */
    suspend fun processMessages(owner: User, messages: List<MessageResponse>) {
        val deleteIds = mutableListOf<MessageKey>()
        val insertItems = mutableListOf<InsertMessage>()
        val statusUpdates = mutableListOf<StateMessageUpdate>()
        val contactItems = mutableListOf<InsertContact>()
        // Contacts queued for insertion in this run
        val pendingUserIds = mutableSetOf<Long>()
        // User ids and group ids are tracked apart, so the same numeric id can be a user in one
        // set and a group in the other.
        val pendingGroupIds = mutableSetOf<Long>()
        // Contacts already seen in this run
        val knownUserIds = mutableSetOf<Long>()
        val knownGroupIds = mutableSetOf<Long>()
        // Being sets, these drop a repeated ack id; downloads are enqueued only after every row is
        // written.
        val fileDownloadKeys = mutableSetOf<MessageToFolderKey>()
        val ackIds = mutableSetOf<Long>()

        messages.forEach { item ->
            val hasExpired = listHolder.hasExpired(item)
            val isGroup = item.isGroup
            val message = smpDatabase.getMessageDao().getMessageByOwnerAndMessageId(owner.id, item.messageId)
            if (message != null) {
                // For an expired message the file is deleted at once, but its row is deleted only
                // later, in the batch step.
                if (hasExpired) {
                    deleteIds.add(MessageKey(message.id))
                    if (message.fileName != null) {
                        AppMiscHelper.deleteMessageFile(context.filesDir, owner.folder, message)
                    }
                } else {
                    // A status update is queued only when the status differs, so unchanged
                    // messages cause no write.
                    if (message.statusFlag != item.status) {
                        statusUpdates.add(StateMessageUpdate(item.status, message.id))
                    }
                    if (message.type == 1 || message.type == 2) {
                        // Re-queue attachments whose file is missing locally
                        if (message.restFlag != 16 && message.restFlag != 8) {
                            // The stored filePath is used when present; otherwise folderFor
                            // derives the folder from the contact fields and the group flag.
                            val folder = owner.folder + (message.filePath ?: filePathHelper.folderFor(encryptionManager, message.contactId, message.contactIdName, message.isGroupMessage))
                            if (!File(context.filesDir, folder + "/" + message.fileName).exists()) {
                                val key = MessageToFolderKey(owner.id, message.messageId)
                                key.folderName = folder
                                fileDownloadKeys.add(key)
                            }
                        }
                    }
                }
                // The contact is marked known even when the message is expired, which spares a DAO
                // lookup for later items from the same contact.
                if (isGroup) knownGroupIds.add(message.contactId) else knownUserIds.add(message.contactId)
            } else if (!hasExpired) {
                val newMessage = messageConverter.convert(owner, item)
                insertItems.add(newMessage)
                // Only new messages of type 0 are acknowledged here.
                if (newMessage.type == 0) {
                    ackIds.add(newMessage.messageId)
                }
                if (newMessage.restFlag == 4 && newMessage.filePath != null) {
                    val key = MessageToFolderKey(owner.id, newMessage.messageId)
                    key.folderName = owner.folder + newMessage.filePath
                    fileDownloadKeys.add(key)
                }
                val userId = newMessage.contactId
                val known = if (isGroup) knownGroupIds.contains(userId) else knownUserIds.contains(userId)
                if (!known) {
                    val pending = if (isGroup) pendingGroupIds.contains(userId) else pendingUserIds.contains(userId)
                    // The contact DAO is queried only when the id is neither known nor already
                    // queued, so each contact costs at most one lookup per run.
                    if (!pending && smpDatabase.getContactDao().getContactId(owner.id, userId) == null) {
                        if (isGroup) pendingGroupIds.add(userId) else pendingUserIds.add(userId)
                        contactItems.add(
                            InsertContact(
                                userId,
                                newMessage.contactIdName,
                                owner.id,
                                newMessage.contactIdName,
                                isGroup, "", false, "", 0
                            )
                        )
                    }
                }
                if (item.isGroup) knownGroupIds.add(userId) else knownUserIds.add(userId)
            }
        }

        // Contacts are inserted before the messages that refer to them.
        if (contactItems.isNotEmpty()) {
            smpDatabase.getContactDao().insertContacts(contactItems)
        }
        if (insertItems.isNotEmpty()) {
            // needsRetry is only ever set to true here and never reset inside this worker.
            needsRetry = true
            smpDatabase.getMessageDao().insertAll(insertItems)
        }
        if (statusUpdates.isNotEmpty()) {
            smpDatabase.getMessageDao().updateMessageStates(statusUpdates)
        }
        if (deleteIds.isNotEmpty()) {
            smpDatabase.getMessageDao().deleteMessages(deleteIds)
        }

        if (fileDownloadKeys.isNotEmpty()) {
            fileDownloadKeys.toList().forEach { key ->
                getAttachmentUseCase.enqueueAttachmentDownload(key.ownerId, key.messageId, key.folderName)
            }
        }
        if (ackIds.isNotEmpty()) {
            // Acknowledgements go out only after all database writes above have run.
            ackMessages(ackIds.toList())
        }
    }

    suspend fun ackMessages(messageIds: List<Long>) {
        smpRepository.ackMessages(messageIds).errorCode
    }

    companion object {
        /**
         * These keys name the input data entries that doWork reads.
         */
        const val KEY_OWNER_ID = "KEY_OWNER_ID"
        const val KEY_FILTER_OPTIONS = "KEY_FILTER_OPTIONS"
        const val KEY_PLAY_TONE = "KEY_PLAY_TONE"
        const val KEY_RSYNC = "KEY_RSYNC"
    }
}
