package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.remote.RemoteRepository
import app.worker.continuations.syncAndDeleteExpiredMessages
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.jobs.UserManagerImpl

class ExpireMessagesWorker(
    val context: Context,
    params: WorkerParameters,
    val smpDatabase: SMPDatabase,
    val smpRepository: RemoteRepository,
    val userManagerInterface: UserManagerImpl,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, params) {


    /**
     * Deletes the messages the server has expired since the last run, then every local message
     * past its expiration date, with their attachment files.
     */
    override suspend fun doWork(): Result =
        withContext(coroutineDispatcher) {
            syncAndDeleteExpiredMessages(this@ExpireMessagesWorker)
        }
}
