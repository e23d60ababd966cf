package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker

public suspend fun deleteRequestedMessages(
    messageId: Long,
    worker: DeleteMessagesWorker,
    contactId: Long,
    messageIds: LongArray?
): ListenableWorker.Result = run {
    // A messageId other than -1 takes precedence over contactId, and contactId over the messageIds
    // list; -1 means not given.
    if (messageId != -1L) {
        worker.deleteMessage(messageId)
    } else if (contactId != -1L) {
        worker.deleteContact(contactId)
    } else {
        // A null or empty list is the only case that reports failure.
        if (messageIds == null || messageIds.isEmpty()) {
            return@run ListenableWorker.Result.Failure()
        }
        val ids = messageIds.toList()
        worker.deleteMessages(ids)
    }
    return@run ListenableWorker.Result.Success()
}
