/*
 * Hands expiry of one user's messages to the worker and turns its normal return into a Success
 * result.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.ExpireUserMessagesWorker

public suspend fun expireUserMessages(worker: ExpireUserMessagesWorker, userId: Long): ListenableWorker.Result = run {
    // Reports success once expireMessages returns for this user.
    worker.expireMessages(userId)
    return@run ListenableWorker.Result.Success()
}
