package app.worker.continuations

import android.util.Base64
import androidx.work.ListenableWorker.Result
import app.data.SentMessageUpdate
import com.jalrorix.securemessagingplus.data.network.request.ContentRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.workers.ResendMessageWorker
import java.io.File
import java.util.Date

/**
 * Re-sends a stored message and saves the server's message id and dates locally. A missing
 * message, temp file or decrypted attachment fails the work.
 */
suspend fun resendMessageContinuation2(
    worker: ResendMessageWorker,
    messageId: Long,
    tempFileName: String?
): Result {
    val message = worker.database.messageDao().getMessageById(messageId) ?: return Result.Failure()
    if (message.isOutgoing) return Result.Failure()
    // Type 0 has no attachment. Any other type needs the temp file in filesDir, decrypted with the
    // message's own encryption setting.
    val attachment = if (message.type == 0) null else {
        if (tempFileName == null) return Result.Failure()
        val file = File(worker.appContext.filesDir, tempFileName)
        if (!file.exists()) return Result.Failure()
        worker.encryptionManager.readDecryptedFile(file, message.encryption) ?: return Result.Failure()
    }

    val response = worker.repository.updateMessage(
        body = UpdateMessageRequest(
            accountId = message.fromUser,
            address = message.contactIdName,
            type = message.type,
            statusFlag = 0,
            priority = message.priority,
            flags = message.flags.takeIf { it >= 0 },
            creationTick = message.creationTick.takeIf { it >= 0 },
            expirationTick = message.expirationTick.takeIf { it >= 0 },
            creationDate = Date(message.creationDate),
            expirationDate = Date(message.expirationDate),
            conversationId = message.conversationId,
            isChat = if (message.isGroupMessage) 1 else 0,
            content = ContentRequest(
                text = worker.encryptionHelper.encrypt(
                    encryption = message.encryption,
                    key = message.iv,
                    text = message.textData ?: ""
                ),
                data = attachment?.let { Base64.encodeToString(attachment, Base64.DEFAULT) },
                length = attachment?.size ?: 0,
                name = message.fileName
            )
        )
    )
    // A rejected update or an empty reply still returns Success, so WorkManager does not retry it.
    if (!response.isSuccessful) return Result.Success()
    val resultMessage = response.message ?: return Result.Success()
    worker.database.messageDao().updateMessageState(
        SentMessageUpdate(
            id = message.id,
            messageId = resultMessage.messageId,
            creationDate = resultMessage.creationDate.time,
            expirationDate = resultMessage.expirationDate.time
        )
    )
    return Result.Success()
}
