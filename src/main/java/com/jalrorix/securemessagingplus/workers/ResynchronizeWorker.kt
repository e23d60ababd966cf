/*
 * Resynchronizes one owner's data as a WorkManager task: doWork reads the owner id, fails on a
 * negative value and otherwise calls resynchronizeUser with the worker itself on the IO dispatcher
 * by default. The workManager, database, scheduler, dispatchers and the two helpers built at
 * construction stay public so that function can reach them.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import files.FilePathHelper
import app.jobs.JobScheduler
import app.jobs.MessageSyncScheduler
import app.worker.continuations.resynchronizeUser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ResynchronizeWorker: CoroutineWorker that resynchronizes the data of the owner given by
 * [KEY_OWNER_ID] on [coroutineDispatcher]. Fails right away when no valid owner id was passed.
 */
class ResynchronizeWorker(
    private val context: Context,
    params: WorkerParameters,
    val workManager: WorkManager,
    val smpDatabase: SMPDatabase,
    @JvmField val taskScheduler: JobScheduler,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineWorker(context, params) {

    val stateTracker = FilePathHelper()
    /**
     * Wraps the same injected workManager; created once per worker instance.
     */
    val workManagerScheduler = MessageSyncScheduler(workManager)

    override suspend fun doWork(): Result {
        // Absent key gives -1, e.g. no KEY_OWNER_ID leads straight to failure.
        val ownerId = inputData.getLong(KEY_OWNER_ID, -1L)
        if (ownerId < 0) {
            return Result.failure()
        }

        return withContext(coroutineDispatcher) { resynchronizeUser(this@ResynchronizeWorker, ownerId) }
    }

    companion object {
        const val KEY_OWNER_ID = "KEY_OWNER_ID"
    }
}
