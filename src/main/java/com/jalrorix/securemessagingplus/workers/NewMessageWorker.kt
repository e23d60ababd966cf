/*
 * Validates a request to send a message body to a list of recipients, and stores one encrypted
 * outgoing message for a single recipient name, then schedules it. doWork reads the request and
 * copies the per-message settings into the worker's fields. It then hands the owner, the recipient
 * names, the sign flags and the body to NewMessageUploadCoroutine on the dispatcher. sendMessage
 * is called with the worker and reads those fields, so it only sees the request's values after
 * doWork has stored them.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.model.InsertContact
import app.data.model.InsertMessage
import app.data.model.User
import files.FilePathHelper
import app.jobs.ResendMessageUseCase
import app.session.MultiTypeHelper
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encryption.EncryptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.worker.continuations.NewMessageUploadCoroutine
import java.io.File

/** The Data key of the bool[] paired with KEY_CONTACT_USERNAME: true where the recipient is a group. */
const val KEY_CONTACT_SIGNED = "KEY_CONTACT_SIGNED"

class NewMessageWorker(val context: Context, params: WorkerParameters,
                       val smpDatabase: SMPDatabase,
                       val encryptionManager: EncryptionManager,
                       val resendMessageWorkerUseCase: ResendMessageUseCase,
                       val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) :
    CoroutineWorker(context, params) {

    private val fileNamer = FilePathHelper()
    private val attachmentStore = MultiTypeHelper(smpDatabase)

    /**
     * These fields carry request settings from doWork to sendMessage. doWork overwrites them
     * before any validation, so a request that then fails still leaves its values here.
     */
    private var messageType: Int = 0
    private var messageOptions: Int = 0
    private var formType: Int = 0
    var attachment: String? = null
    // 30 days in seconds
    private var expireSeconds = 2592000
    private var originalMessageId: Long = -1L
    private var stlMessageId: Long = -1L

    @Suppress("UNCHECKED_CAST")
    override suspend fun doWork(): Result {
        val ownerId = inputData.getLong("KEY_OWNER_ID", -1L)
        val contactUserList = inputData.keyValueMap.get("KEY_CONTACT_USERNAME") as? Array<String>
        val signFlags = inputData.getBooleanArray(KEY_CONTACT_SIGNED)
        val msgBody = inputData.getString("KEY_MSG")

        attachment = inputData.getString("KEY_ATTACHMENT")
        messageType = inputData.getInt("KEY_MSG_TYPE", -1)
        messageOptions = inputData.getInt("KEY_MESSAGE_OPTIONS", 0)
        expireSeconds = inputData.getInt("KEY_EXPIRE_SECONDS", 2592000)
        originalMessageId = inputData.getLong("KEY_ORIG_MSG_ID", -1L)
        stlMessageId = inputData.getLong("KEY_STL_MSG_ID", -1L)
        formType = inputData.getInt("KEY_STL_FORM_TYPE", 0)

        if (ownerId < 0){
            return Result.failure()
        }
        if (messageType < 0){
            return Result.failure()
        }
        // The names and flags are parallel arrays, so their lengths must match; for example, three
        // names with two flags fail here.
        if (signFlags == null || contactUserList == null  || contactUserList.isEmpty() || contactUserList.size != signFlags.size){
            return Result.failure()
        }
        if (msgBody  == null || msgBody.isEmpty()){
            return Result.failure()
        }
        // Types 1 and 2 need an attachment path; other types may have none.
        if (attachment == null && (messageType == 2 || messageType == 1)){
            return Result.failure()
        }

        return withContext(coroutineDispatcher) {
            return@withContext NewMessageUploadCoroutine(this@NewMessageWorker, ownerId, contactUserList, signFlags, msgBody).run()
        }
    }

    companion object {
        /**
         * Returns true when the message was stored and scheduled, and also for a blank name, which
         * is skipped. Returns false when a signed name has no group, when the file copy fails, or
         * when encryption yields null.
         */
        @JvmStatic
        suspend fun sendMessage(worker: NewMessageWorker, self: User, name: String, signed: Boolean, body: String, file: File?): Boolean {
            worker.run {
                var msgFilePath: String? = null
                var msgFileName: String? = null

                val profileName = name.trim()

                if (profileName.isEmpty()){
                   return true
                }

                val foundId = when(signed){
                    true -> smpDatabase.getContactDao().getGroupIdByUsername(self.id, profileName)
                    else -> smpDatabase.getContactDao().getContactIdByUsername(self.id, profileName)
                }
                val contactId = foundId ?: -1L

                // An unknown unsigned name is not an error. A contact row is inserted for it, and
                // the method continues with contactId -1.
                if (contactId < 0L && signed){
                    return false
                }

                if (foundId == null) {
                    // The contact may not exist yet, so it is created without a user id.
                    val contactDondecesitaruserId = InsertContact(-1L, profileName, self.id, profileName, false)
                    smpDatabase.getContactDao().insertContact(contactDondecesitaruserId)
                }

                // Type 0 gets no session folder. Other types use the md5 hex of a folder key built
                // from the contact id, the name and the flag, wrapped in slashes.
                val sessionId = if (messageType == 0) { null } else {
                    "/${encryptionManager.md5Hex(fileNamer.folderKey(contactId, profileName, signed))}/"
                }

                // The attachment is copied, overwriting any earlier file, only when a file was
                // passed and the type has a session folder.
                if (file != null && sessionId != null){
                    try {
                        msgFileName = file.name
                        msgFilePath = "${self.folder}/${sessionId}/${msgFileName}"

                        file.copyTo(File(worker.context.filesDir, msgFilePath), true)
                    }
                    catch (e: Exception){
                        return false
                    }
                }

                val messageBody = encryptionManager.encryptString(body) ?: return false
                val msgCreationDate = attachmentStore.getLatestCreationDate(self.id, contactId, profileName)
                // expireSeconds times 1000L is computed as a Long. The default 2592000 gives
                // 2,592,000,000 ms, which would not fit in an Int.
                val msgExpirationDate = msgCreationDate + (expireSeconds * 1000L)

                val messageOriginator = self.username

                // Bit 8 of the options marks a group message: options 9 gives 9 and 8 = 8, so
                // true, while options 1 gives 0.
                val isGroup = (messageOptions and 8) == 8

                val messageToInsert = InsertMessage(self.id, -1L, originalMessageId, stlMessageId, formType,
                                                      1, messageType, 1, 0, messageOptions,
                                                      msgCreationDate, msgExpirationDate, contactId, profileName, messageOriginator,
                                                      messageBody.cipherText, sessionId, msgFileName, null, signed, isGroup, messageBody.iv)

                val msgId = smpDatabase.getMessageDao().insertMessage(messageToInsert)

                // The stored message id and the copied file path, null when nothing was copied,
                // are handed to the scheduler.
                worker.resendMessageWorkerUseCase.schedule(msgId, msgFilePath)

                return true
            }
        }
    }
}
