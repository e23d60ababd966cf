/*
 * Downloads one message's attachment in the background and stores it encrypted on disk. doWork
 * reads the owner id, message id and folder path from the work input and hands them to
 * AttachmentDownloadCoroutine on the injected dispatcher. downloadAttachment takes the worker as a
 * parameter and reaches the worker's context, database, encryption manager and repository through
 * it. For a message response, it decodes the Base64 attachment, writes it encrypted to a new file
 * under the app's files directory, and records that file name on the local message row. It then
 * acknowledges the message to the server.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.data.network.response.MessageResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import encryption.EncryptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.data.model.AttachmentMessageUpdate
import app.remote.RemoteRepository
import app.worker.continuations.AttachmentDownloadCoroutine
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.Date

@HiltWorker
class GetAttachmentWorker
@AssistedInject
constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    val smpRepository: RemoteRepository,
    private val smpDatabase: SMPDatabase,
    private val encryptionManager: EncryptionManager,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : CoroutineWorker(context, params) {
    // Ids default to -1 when absent, so a missing id fails the work and WorkManager does not retry
    // it. A missing folder instead ends in success with nothing downloaded.
    override suspend fun doWork(): Result {
        val ownerId = inputData.getLong("KEY_OWNER_ID", -1L)
        val messageId = inputData.getLong("KEY_MSG_ID", -1L)
        val folderPath = inputData.getString("KEY_MSG_FOLDER")

        if (ownerId < 0) {
            return Result.failure()
        }

        if (messageId < 0) {
            return Result.failure()
        }

        if (folderPath == null) {
            return Result.success()
        }

        // The default dispatcher is IO, since the work does both disk and network access.
        return withContext(coroutineDispatcher) {
            attachmentDownloadCoroutine( messageId, this@GetAttachmentWorker, ownerId, folderPath)
        }
    }

    private suspend fun attachmentDownloadCoroutine(
        messageId: Long,
        attachmentWorker: GetAttachmentWorker,
        ownerId: Long,
        folderPath: String
    ): Result {
        // Fetch the message with its attachment content, then store it locally
        return AttachmentDownloadCoroutine(messageId, attachmentWorker, ownerId, folderPath).run()
    }

    suspend fun downloadAttachment(
        attachmentWorker: GetAttachmentWorker,
        ownerId: Long,
        folderPath: String,
        messageItem: MessageResponse
    ) {
        // A message with no content or no attachment content returns quietly, with no file written
        // and no acknowledgement sent.
        val content = messageItem.content ?: return
        val attachmentContent = content.attachmentContent ?: run {
            Log.d("DownloadAttachmentWorker", "Message ${messageItem.messageId} has no content")
            return
        }

        val messageDao = attachmentWorker.smpDatabase.getMessageDao()

        // The row is looked up by owner and server message id. If the message is not stored
        // locally, nothing is written or acknowledged.
        val targetMessage = messageDao.getMessageByOwnerAndMessageId(ownerId, messageItem.messageId) ?: run {
            Log.d("DownloadAttachmentWorker", "Failed to find Message ${messageItem.messageId}")
            return
        }

        // The message is skipped only when both hold: there is no file name and the type is not 1.
        // A type-1 message with no file name is still stored.
        if (content.attachmentFileName == null && targetMessage.type != 1) { // Nothing to store for this message
            messageItem.messageId
            return
        }

        // The file name comes from the current clock in milliseconds, so a reading of 123456 gives
        // "123456.smp".
        val randomName = "${Date().time}.smp"
        val localAttachmentFile = File(attachmentWorker.context.filesDir, folderPath)

        if (!localAttachmentFile.exists()) {
            // If the folder cannot be created, the method returns before writing, saving or
            // acknowledging anything.
            localAttachmentFile.mkdirs() || return
        }

        val attachmentFile = File(localAttachmentFile, randomName)
        // A file left with the same millisecond name is removed first, so the write starts on an
        // empty path.
        if (attachmentFile.exists()) {
            attachmentFile.delete()
        }

        // A malformed Base64 string makes decode throw, and the exception leaves this method
        // before any file or row is touched.
        val unprotectedByteArray = Base64.decode(attachmentContent, Base64.DEFAULT)
        attachmentWorker.encryptionManager.writeEncryptedBytes(attachmentFile, unprotectedByteArray)
        // The name is saved only after the encrypted write returns. The acknowledgement comes
        // after that, so the server hears back only once both the file and its name are stored.
        messageDao.setAttachmentFileName(
            AttachmentMessageUpdate(
                id = targetMessage.id,
                attachmentFileName = randomName
            )
        )

        val acknowledgeResponse = attachmentWorker.smpRepository.ackMessages(
            listOf(
                targetMessage.messageId
            )
        )

        // The error code is only logged and does not change the method's outcome.
        Log.d("DownloadAttachmentWorker", "Acknowledge Response: ${acknowledgeResponse.errorCode}")
    }

}
