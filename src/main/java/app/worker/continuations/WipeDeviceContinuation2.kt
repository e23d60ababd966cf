package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker
import kotlinx.coroutines.withContext

/**
 * Runs the wipe steps in order and reports success only after the server call and onWipeFinished
 * return.
 */
public suspend fun wipeDeviceContinuation2(worker: WipeDeviceWorker): ListenableWorker.Result = run {
    // Queued work is cancelled first so that no other job runs against data being wiped.
    worker.workManager.cancelAllWork()
    withContext(worker.mainDispatcher) { onWipeStarted(worker) }
    val userDao = worker.database.userDao()
    userDao.clearAll()
    worker.filePathHelper.wipeDirectory(worker.appContext.filesDir, true)
    worker.filePathHelper.wipeDirectory(worker.appContext.cacheDir, false)
    // The server is told only after the local data is cleared.
    worker.repository.apiService.apiService.wipeDevice(worker.repository.deviceId)
    withContext(worker.mainDispatcher) { onWipeFinished(worker) }
    return@run ListenableWorker.Result.Success()
}
