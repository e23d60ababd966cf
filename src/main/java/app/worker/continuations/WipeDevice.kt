/*
 * Wipe sequence for WipeDeviceWorker: cancel other queued work, pause the timers, clear the user
 * table and the files and cache directories, call the server with the device id, then resume the
 * timers. Both timer hooks run on the worker's main dispatcher, entered through withContext.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker
import kotlinx.coroutines.withContext

/**
 * Runs the wipe steps in order and reports success only after the server call and onWipeFinished
 * return.
 */
public suspend fun wipeDevice(worker: WipeDeviceWorker): ListenableWorker.Result = run {
    // Queued work is cancelled first so that no other job runs against data being wiped.
    // The wipe itself keeps running.
    cancelOtherWork(worker.workManager, worker.id)
    withContext(worker.mainDispatcher) { onWipeStarted(worker) }
    val userDao = worker.smpDatabase.getUserDao()
    userDao.clearAll()
    worker.stateTracker.deleteFile(worker.applicationContext.filesDir, true)
    worker.stateTracker.deleteFile(worker.applicationContext.cacheDir, false)
    // The server is told only after the local data is cleared.
    worker.smpRepository.apiService.apiService.wipeDevice(worker.smpRepository.deviceId)
    withContext(worker.mainDispatcher) { onWipeFinished(worker) }
    // No step is guarded, so an exception from any earlier step leaves the function before this
    // Success is built.
    return@run ListenableWorker.Result.Success()
}

/** Stops the expiry and cleanup timers while the data is wiped. */
fun onWipeStarted(worker: WipeDeviceWorker) {
    WipeDeviceCancelJobsLambda(worker, null).invokeSuspend(Unit)
}

/** Starts the expiry and cleanup timers again. */
fun onWipeFinished(worker: WipeDeviceWorker) {
    WipeDeviceCloseJobsLambda(worker, null).invokeSuspend(Unit)
}
