package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.remote.RemoteRepository
import app.ui2.AppMiscHelper
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import user.Cache
import v7.F_2

class ExpireMessagesWorker(
    private val context: Context,
    params: WorkerParameters,
    private val smpDatabase: SMPDatabase,
    private val smpRepository: RemoteRepository,
    private val userManagerInterface: Cache,
    private val coroutineDispatcher: CoroutineDispatcher = F_2.b
) : CoroutineWorker(context, params) {

    private val expiryHelper: AppMiscHelper = AppMiscHelper()


    /**
     * Always returns success without reading input, the database, the repository or expiryHelper.
     */
    override suspend fun doWork(): Result =
        withContext(coroutineDispatcher) {
            Result.Success()
        }
}
