/*
 * Resets one user's local data and starts syncing from scratch. First, all other work is cancelled
 * and the timers are stopped on the main dispatcher. Only after that are the user row, app files
 * and cache cleared. A full message sync is then queued and the timers started again, so no job is
 * left running while the data is removed.
 */
package app.worker.continuations

import androidx.work.ListenableWorker.Result
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * An unknown user ends as Success and nothing is cleared.
 */
suspend fun resynchronizeUser(worker: ResynchronizeWorker, user: Long): Result {
    worker.smpDatabase.getUserDao().getUserById(user) ?: return Result.Success()
    // This cancels every enqueued or running job but this one, not only this user's. Both job
    // sets are scheduled again only after local data is cleared.
    cancelOtherWork(worker.workManager, worker.id)
    withContext(worker.mainDispatcher) { resynchronizeBeforeClearLambda(worker) }
    worker.smpDatabase.getUserDao().clearUser(user)
    worker.applicationContext.let {
        worker.stateTracker.deleteFile(it.filesDir, true)
        worker.stateTracker.deleteFile(it.cacheDir, false)
    }
    // The sync is queued only after the wipe, so it starts from empty local data.
    worker.workManagerScheduler.enqueueMessageSync(user, true, true)
    withContext(worker.mainDispatcher) { resynchronizeCloseJobsLambda(worker) }
    return Result.Success()
}

/** Stops the expiry and cleanup timers while the data is cleared. */
fun resynchronizeBeforeClearLambda(worker: ResynchronizeWorker) {
    ResynchronizeCancelJobsLambda(worker, null).invokeSuspend(Unit)
}

/** Starts the expiry and cleanup timers again. */
fun resynchronizeCloseJobsLambda(worker: ResynchronizeWorker) {
    ResynchronizeCloseJobsLambda(worker, null).invokeSuspend(Unit)
}

/** Cancels all enqueued, blocked and running work except the caller's own. */
fun cancelOtherWork(workManager: WorkManager, self: UUID) {
    val states = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED, WorkInfo.State.RUNNING)
    // get() blocks this thread until WorkManager answers. The caller's own id is filtered out, so
    // the running worker is not cancelled.
    workManager.getWorkInfos(states).get().filter { it.id != self }.forEach { workManager.cancelWorkById(it.id) }
}
