package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.ForwardMessageWorker
import java.io.File

suspend fun ForwardMessageWorker.forwardMessageCoroutine(rid: Long, ids: Array<String>, state: BooleanArray, fm: Int): ListenableWorker.Result {
    // A missing message or owner ends with failure, which WorkManager does not retry.
    val msg = smpDatabase.getMessageDao().getMessageById(rid) ?: return ListenableWorker.Result.failure()
    val owner = smpDatabase.getUserDao().getUserById(msg.ownerId) ?: return ListenableWorker.Result.failure()
    val txt = encryptionManager.decryptString(msg.encryption, msg.textData, msg.iv ?: "")
    
    val attFile = if (msg.fileName != null) File(context.filesDir, "${owner.folder}/${msg.filePath}/${msg.fileName}") else null
    // The attachment is decrypted once and shared by every recipient.
    val attData = attFile?.let { encryptionManager.readDecryptedFile(it, msg.encryption) }
    
    // state is read by position, so it must be at least as long as ids or the loop throws.
    ids.forEachIndexed { i, s ->
        forwardMessage(owner, s, state[i], fm, msg, txt, attData, attFile)
    }
    
    return ListenableWorker.Result.success()
}
