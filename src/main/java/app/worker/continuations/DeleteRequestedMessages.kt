/*
 * Picks one of three deletion scopes: all of a user's messages, one contact's messages, or an
 * explicit list of ids. Only one scope runs per call. Failure is reported only when no scope was
 * given.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker

public suspend fun deleteRequestedMessages(
    ownerId: Long,
    worker: DeleteMessagesWorker,
    contactId: Long,
    messageIds: LongArray?
): ListenableWorker.Result = run {
    // An ownerId other than -1 takes precedence over contactId, and contactId over the messageIds
    // list; -1 means not given.
    if (ownerId != -1L) {
        worker.deleteUserMessages(ownerId)
    } else if (contactId != -1L) {
        worker.deleteContactMessages(contactId)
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
