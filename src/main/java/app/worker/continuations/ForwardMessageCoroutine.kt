/*
 * Loads a stored message and its owner, decrypts the text and any attachment once, then forwards
 * them to each username with its matching group flag and the shared option bitmask.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.ForwardMessageWorker
import java.io.File

suspend fun ForwardMessageWorker.forwardMessageCoroutine(messageId: Long, usernames: Array<String>, groupFlags: BooleanArray, optionBitmask: Int): ListenableWorker.Result {
    // A missing message or owner fails the job before anything is forwarded.
    val msg = smpDatabase.getMessageDao().getMessageById(messageId) ?: return ListenableWorker.Result.failure()
    val owner = smpDatabase.getUserDao().getUserById(msg.ownerId) ?: return ListenableWorker.Result.failure()
    val plainText = encryptionManager.decryptString(msg.encryption, msg.textData, msg.iv ?: "")
    
    val attachmentFile = if (msg.fileName != null) File(context.filesDir, "${owner.folder}/${msg.filePath}/${msg.fileName}") else null
    // Decrypted a single time and reused for every recipient.
    val attachmentData = attachmentFile?.let { encryptionManager.readDecryptedFile(it, msg.encryption) }
    
    // groupFlags is read by position, so it must be at least as long as usernames or the loop throws.
    usernames.forEachIndexed { i, username ->
        forwardMessage(owner, username, groupFlags[i], optionBitmask, msg, plainText, attachmentData, attachmentFile)
    }
    
    // Success is returned whenever the loop completes without throwing.
    return ListenableWorker.Result.success()
}
