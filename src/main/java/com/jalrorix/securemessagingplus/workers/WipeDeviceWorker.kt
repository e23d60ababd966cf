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

/**
 * WipeDeviceWorker: CoroutineWorker that wipes the local data of the device on
 * [workDispatcher].
 */
class WipeDeviceWorker(
    private val context: Context,
    params: WorkerParameters,
    private val workManager: WorkManager,
    private val smpDatabase: SMPDatabase,
    private val smpRepository: RemoteRepository,
    private val taskSchedulerUseCase: JobScheduler,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineWorker(context, params) {

    private val stateTracker = FilePathHelper()

    /**
     * No input data is read, so nothing is validated and the worker never fails before wipeDevice
     * runs.
     */
    override suspend fun doWork(): Result {
        // The wipe runs on workDispatcher, IO by default, and its Result is returned unchanged.
        return withContext(workDispatcher) { wipeDevice() }
    }
}
