/*
 * Builds an update request from a stored outgoing message and sends it through the repository,
 * then records the server's reply on the local row. The request text is the stored text decrypted
 * with the message's encryption setting and IV. Any attachment is the decrypted temp file, sent as
 * Base64 together with its byte size. Once the request has been sent, the result is always
 * Success; only problems found before sending fail the work.
 */
package app.worker.continuations

import android.util.Base64
import androidx.work.ListenableWorker.Result
import app.data.model.SendMessageUpdate
import com.jalrorix.securemessagingplus.workers.SendMessageUpdate
import com.jalrorix.securemessagingplus.data.network.request.ContentRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.workers.ResendMessageWorker
import java.io.File
import java.util.Date

/**
 * Re-sends a stored message and saves the server's message id and dates locally. A missing
 * message, temp file or decrypted attachment fails the work.
 */
suspend fun resendMessage(
    worker: ResendMessageWorker,
    messageId: Long,
    tempFileName: String?
): Result {
    val message = worker.smpDatabase.getMessageDao().getMessageById(messageId) ?: return Result.Failure()
    // Incoming messages are never resent.
    if (message.isIncoming) return Result.Failure()
    // Type 0 has no attachment. Any other type needs the temp file in filesDir, decrypted with the
    // message's own encryption setting.
    val attachment = if (message.type == 0) null else {
        // An attachment type with no temp file name fails before any file access.
        if (tempFileName == null) return Result.Failure()
        val file = File(worker.applicationContext.filesDir, tempFileName)
        if (!file.exists()) return Result.Failure()
        // A null decrypt result fails the work, so a message that needs an attachment is never
        // sent without one.
        worker.encryptionManager.readDecryptedFile(file, message.encryption) ?: return Result.Failure()
    }

    // Status is sent as 0 whatever the local flag is. Negative stored reference ids become null
    // through takeIf; for example, originalMessageId -1 is sent as null and 7 as 7. A null
    // textData, or text that fails to decrypt, is sent as an empty string. Without an attachment,
    // the content is null and the size is 0.
    val response = worker.smpRepository.updateMessage(
        body = UpdateMessageRequest(
            fromUser = message.fromUser,
            toUser = message.contactIdName,
            messageType = message.type,
            statusFlag = 0,
            expirationFlag = message.expirationFlag,
            originalMessageId = message.originalMessageId.takeIf { it >= 0 },
            stlMessageId = message.stlMessageId.takeIf { it >= 0 },
            stlFormType = message.stlFormType.takeIf { it >= 0 },
            creationDate = Date(message.creationDate),
            expirationDate = Date(message.expirationDate),
            toUserId = message.contactId,
            isGroup = if (message.isGroupMessage) 1 else 0,
            content = ContentRequest(
                content = worker.encryptionHelper.encryptionManager.decryptString(
                    message.encryption,
                    message.textData ?: "",
                    message.iv
                ) ?: "",
                attachmentContent = attachment?.let { Base64.encodeToString(attachment, Base64.DEFAULT) },
                attachmentSize = attachment?.size ?: 0,
                attachmentFileName = message.fileName
            )
        )
    )
    // A rejected update or an empty reply still returns Success, so WorkManager does not retry it.
    if (!response.isSuccessful) return Result.Success()
    // A reply with no message leaves the local row unchanged.
    val resultMessage = response.message ?: return Result.Success()
    // Writes the server's message id and both dates, as epoch milliseconds, to the row with this
    // local id.
    worker.smpDatabase.getMessageDao().updateMessageState(
        SendMessageUpdate(
            id = message.id,
            messageId = resultMessage.messageId,
            creationDate = resultMessage.creationDate.time,
            expirationDate = resultMessage.expirationDate.time
        )
    )
    return Result.Success()
}
