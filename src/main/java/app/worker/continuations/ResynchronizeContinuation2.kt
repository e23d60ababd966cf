package app.worker.continuations

import androidx.work.ListenableWorker.Result
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker
import kotlinx.coroutines.withContext

/**
 * An unknown user ends as Success and nothing is cleared.
 */
suspend fun resynchronizeContinuation2(worker: ResynchronizeWorker, user: Long): Result {
    worker.database.userDao().getUser(user) ?: return Result.Success()
    // This cancels every enqueued job, not only this user's. Both job sets are scheduled again
    // only after local data is cleared.
    worker.workManager.cancelAllWork()
    withContext(worker.dispatcher) { resynchronizeBeforeClearLambda(worker) }
    worker.database.userDao().clearUser(user)
    worker.appContext.let {
        worker.stateTracker.clear(it.filesDir, true)
        worker.stateTracker.clear(it.cacheDir, false)
    }
    worker.workManagerScheduler.schedule(user, includeMain = true, includeSecondary = true)
    withContext(worker.dispatcher) { resynchronizeCloseJobsLambda(worker) }
    return Result.Success()
}
