/*
 * Background job that forwards one stored message to several recipients. doWork checks the source
 * message id, the parallel arrays of recipient usernames and flags, and the option bitmask, then
 * delegates to forwardMessageCoroutine on the injected dispatcher. forwardMessage handles a single
 * recipient. It resolves or creates the contact, writes an encrypted copy of any attachment,
 * encrypts the text again, inserts the new message row and schedules sending through
 * ResendMessageUseCase.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encryption.EncryptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.data.model.InsertContact
import app.data.model.InsertMessage
import app.data.model.Message
import app.data.model.User
import app.session.MultiTypeHelper
import app.jobs.ResendMessageUseCase
import app.worker.continuations.forwardMessageCoroutine
import files.FilePathHelper
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.Date

class ForwardMessageWorker(
    val context: Context,
    params: WorkerParameters,
    val smpDatabase: SMPDatabase,
    val encryptionManager: EncryptionManager,
    private val resendMessageWorkerUseCase: ResendMessageUseCase,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, params) {

    private val pathHelper = FilePathHelper()
    private val attachmentStore = MultiTypeHelper(smpDatabase)

    override suspend fun doWork(): Result {
        val originalId = inputData.getLong("KEY_MSG_DB_ID", -1L)
        val usernames = inputData.getStringArray("KEY_CONTACT_USERNAME")
        // The flags are passed on as groupFlags and must line up index by index with the
        // usernames.
        val flags = inputData.getBooleanArray(KEY_CONTACT_SIGNED)

        val optionBitmask = inputData.getInt("KEY_MESSAGE_OPTIONS", 0)

        if (originalId < 0) return Result.failure()
        // A mismatch such as 3 usernames and 2 flags fails the whole job before any recipient is
        // handled.
        if (flags == null || usernames.isNullOrEmpty() || usernames.size != flags.size) {
            return Result.failure()
        }

        return withContext(coroutineDispatcher) {
            forwardMessageUseCase(
                originalId,
                usernames,
                flags,
                optionBitmask
            )
        }
    }

    private suspend fun forwardMessageUseCase(
        originalId: Long,
        usernames: Array<String>,
        groupFlags: BooleanArray,
        optionBitmask: Int
    ): Result {
        return forwardMessageCoroutine(originalId, usernames, groupFlags, optionBitmask)
    }

    suspend fun forwardMessage(
        owner: User,
        contactUsername: String,
        isGroup: Boolean,
        optionBitmask: Int,
        msg: Message,
        plainText: String?,
        bytes: ByteArray?,
        file: File?
    ): Boolean {
        val contactDao = smpDatabase.getContactDao()
        val messageDao = smpDatabase.getMessageDao()

        // Groups and direct contacts are looked up separately. A null result becomes -1, so both
        // kinds of miss meet the same check below.
        val contactId = if (!isGroup) {
            contactDao.getContactIdByUsername(owner.id, contactUsername)
        } else {
            contactDao.getGroupIdByUsername(owner.id, contactUsername)
        } ?: -1L

        // An unknown group skips this recipient, while an unknown person is inserted as a new
        // contact with their username used twice.
        if (contactId < 0L) {
            if (isGroup) return false
            contactDao.insertContact(
                InsertContact(
                    -1L,
                    contactUsername,
                    owner.id,
                    contactUsername,
                    false
                )
            )
        }

        var folder: String? = null
        var fileName: String? = null
        var fileNameStored: String? = null
        if (file != null) {
            try {
                // The folder is the md5 hex of a key built from the recipient, so the copies for
                // one conversation share a directory under the owner's folder.
                val hashedInput = pathHelper.folderKey(contactId, contactUsername, isGroup)
                val dir = encryptionManager.md5Hex(hashedInput)
                folder = "/$dir/"
                // The file name is the current time in epoch milliseconds with an .smp suffix.
                fileName = "${Date().time}.smp"
                val dirFile = File(context.filesDir, "${owner.folder}/$folder")
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
                fileNameStored = "${owner.folder}/$folder/$fileName"
                val targetFile = File(dirFile, fileName)
                // When file is set but bytes is null, the directory is created and the names are
                // stored on the message, yet no file is written.
                if (bytes != null) encryptionManager.writeEncryptedBytes(targetFile, bytes)
            } catch (e: Exception) {
                return false
            }
        }

        // A message that is already a forward keeps pointing at the first source. For example, an
        // originalMessageId of 5 stays 5, while -1 falls back to this message's own messageId.
        val origMsgId = if (msg.originalMessageId == -1L) msg.messageId else msg.originalMessageId

        // The creation date comes from attachmentStore for this owner and conversation, not from
        // the clock.
        val latestCreationDate = attachmentStore.getLatestCreationDate(owner.id, contactId, contactUsername)
        // The text comes decrypted (ForwardMessageCoroutine decrypts it once for all recipients)
        // and is encrypted again for the copy.
        // A null result skips this recipient, even if the attachment copy was already written
        // above.
        val encrypted = encryptionManager.encryptString(plainText ?: return false) ?: return false

        val messageToInsert = InsertMessage(
            owner.id,
            -1L,
            origMsgId,
            msg.stlMessageId,
            msg.stlFormType,
            1,
            msg.type,
            1,
            0,
            optionBitmask,
            latestCreationDate,
            msg.expirationDate,
            contactId,
            contactUsername,
            owner.username,
            encrypted.cipherText,
            folder,
            fileName,
            null,
            isGroup,
            // option bit 0x8 decides whether the copy may be forwarded again
            (optionBitmask and 8) == 8,
            encrypted.iv
        )

        // The value insertMessage returns goes to the resend scheduler together with the stored
        // attachment path, which stays null when no file was given.
        val forwardMessage = messageDao.insertMessage(messageToInsert)

        resendMessageWorkerUseCase.schedule(forwardMessage, fileNameStored)
        // True means the row is inserted and sending is scheduled. It does not mean the message
        // was delivered.
        return true
    }

}
