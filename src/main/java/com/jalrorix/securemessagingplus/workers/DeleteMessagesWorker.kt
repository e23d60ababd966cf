/*
 * Deletes a user's, a contact's or a list of messages' attachment files under context.filesDir,
 * then has the message DAO clear the matching rows with the current time in milliseconds. doWork
 * reads the scope from input data and runs on the injected dispatcher, which defaults to
 * Dispatchers.IO.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encryption.EncryptionManager
import files.FilePathHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers

public final class DeleteMessagesWorker(
    private val context: Context,
    params: WorkerParameters,
    private val encryptionManager: EncryptionManager,
    private val smpDatabase: SMPDatabase,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, params) {
    private val fileHelper = FilePathHelper()
    private val fileNameBuilder = FilePathHelper()


    override suspend fun doWork(): Result {
        // A missing key yields -1, and since the checks below need a value above zero, a stored 0
        // also counts as absent.
        val ownerId = inputData.getLong(KEY_USER_DB_ID, -1L)
        val contactId = inputData.getLong(KEY_CONTACT_DB_ID, -1L)
        // This key is a literal, not a companion constant, and the array stays null when it is
        // missing.
        val messageIds = inputData.getLongArray("KEY_MSG_DB_IDS")

        return withContext(coroutineDispatcher) {
            // Pick the delete operation from the supplied ids
            when {
                // Only the first matching scope runs: with an owner id of 4 and a contact id of 9
                // both supplied, only the user's messages are deleted.
                ownerId > 0 -> deleteUserMessages(ownerId)
                contactId > 0 -> deleteContactMessages(contactId)
                messageIds != null -> deleteMessages(messageIds.toList())

                else -> return@withContext Result.Failure()
            }
            Result.Success()
        }
    }


    suspend fun deleteMessages(messageIds: List<Long>) {
        for (id in messageIds) {
            // Ids with no stored message are skipped here but still passed to clearMessageContent
            // below.
            val message = smpDatabase.getMessageDao().getMessageById(id) ?: continue

            val ownerFolder = smpDatabase.getUserDao().getFolderName(message.ownerId)

            // Attachment files are removed only for message types 1 and 2.
            if (message.type == 2 || message.type == 1) {

                // Without an owner folder name, file stays null and deletion is skipped.
                val file = ownerFolder?.let {
                    File(
                        context.filesDir,
                        "$ownerFolder/${message.filePath}/${message.fileName}"
                    )
                }

                // A failed delete is logged and swallowed, so the remaining messages are still
                // processed.
                try {

                    if (file != null && file.exists()) {
                        file.delete()
                    }
                } catch (e: Exception) {
                    Log.e(
                        "DeleteMessageUseCase",
                        "Failed to delete attachment for message ${message.messageId}"
                    )
                }
            }
        }

        // All ids are cleared in one call after their files are handled.
        smpDatabase.getMessageDao()
            .clearMessageContent(messageIds, Date().time)

    }

    suspend fun deleteContactMessages(contactId: Long) {
        smpDatabase.getContactDao().getContactById(contactId).let { info ->
            info?.let { contact ->
                val hashValue = encryptionManager.md5Hex(
                    fileNameBuilder.folderKey(
                        contact.userId,
                        contact.username,
                        contact.isGroup
                    )
                )
                // If the key cannot be hashed, the files stay but the conversation's rows are
                // still cleared.
                if (hashValue != null) {
                    val folderName = smpDatabase.getUserDao().getFolderName(contact.ownerId)
                    // The conversation's files sit in a folder named by the hash inside the
                    // owner's folder.
                    val file = File(context.filesDir, "$folderName/$hashValue")
                    fileHelper.deleteFile(file, false)
                }
                smpDatabase.getMessageDao().clearContact(
                    Date().time,
                    contact.ownerId,
                    contact.userId
                )
            }
        }
    }

    suspend fun deleteUserMessages(ownerId: Long) {
        // An unknown user id makes this a no-op.
        smpDatabase.getUserDao().getUserById(ownerId)?.let { user ->

            val file = File(context.filesDir, user.folder)
            fileHelper.deleteFile(file, false) // Delete file or folder

            smpDatabase.getMessageDao().clearUser(Date().time, user.id)
        }
    }

    companion object {

        const val KEY_USER_DB_ID = "KEY_USER_DB_ID"

        const val KEY_CONTACT_DB_ID = "KEY_CONTACT_DB_ID"
    }
}
