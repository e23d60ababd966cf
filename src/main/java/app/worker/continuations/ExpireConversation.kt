/*
 * Runs the worker's conversation expiry for one owner and contact pair, and wraps its return in a
 * Success result.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.ExpireConversationWorker

public suspend fun expireConversation(
    worker: ExpireConversationWorker,
    ownerId: Long,
    contactId: Long
): ListenableWorker.Result = run {
    // Reports success once expireConversation returns; nothing here catches a failure.
    worker.expireConversationMessages(ownerId, contactId)
    return@run ListenableWorker.Result.Success()
}
