/*
 * Wipes the device's local data as a WorkManager task by passing the worker itself to wipeDevice
 * on workDispatcher. No input data is read, so there is no early failure path.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import files.FilePathHelper
import app.jobs.JobScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.RemoteRepository
import app.worker.continuations.wipeDevice

/**
 * WipeDeviceWorker: CoroutineWorker that wipes the local data of the device on
 * [workDispatcher].
 */
class WipeDeviceWorker(
    private val context: Context,
    params: WorkerParameters,
    val workManager: WorkManager,
    val smpDatabase: SMPDatabase,
    val smpRepository: RemoteRepository,
    @JvmField val taskScheduler: JobScheduler,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineWorker(context, params) {

    val stateTracker = FilePathHelper()

    override suspend fun doWork(): Result {
        // The Result returned here is whatever wipeDevice returns.
        return withContext(workDispatcher) { wipeDevice(this@WipeDeviceWorker) }
    }
}
