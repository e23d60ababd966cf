/*
 * Runs as a WorkManager job with no input data, moving to the injected dispatcher and returning
 * whatever Result cleanupDatabase gives for this worker.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.worker.continuations.cleanupDatabase
import kotlinx.coroutines.Dispatchers

class CleanupDatabaseWorker(
    context: Context,
    params: WorkerParameters,
    val smpDatabase: SMPDatabase,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) :
    CoroutineWorker(context, params) {

    /**
     * Cleans up the database
     */

    override suspend fun doWork(): Result {
        // The dispatcher defaults to Dispatchers.IO, and another one can be injected to control
        // where cleanupDatabase runs.
        return withContext(coroutineDispatcher) {
            cleanupDatabase(this@CleanupDatabaseWorker)
        }
    }
}
