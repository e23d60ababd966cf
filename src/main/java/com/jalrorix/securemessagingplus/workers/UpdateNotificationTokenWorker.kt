package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.RemoteRepository
import app.worker.continuations.updateNotificationToken

/**
 * UpdateNotificationTokenWorker: CoroutineWorker that hands the notification token given by
 * [KEY_TOKEN] to the repository on [workDispatcher]. Fails right away when the token is
 * missing or blank.
 */
class UpdateNotificationTokenWorker(
    context: Context,
    params: WorkerParameters,
    val smpRepository: RemoteRepository,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val token = inputData.getString(KEY_TOKEN)

        // Null, empty and whitespace-only tokens fail without reaching the repository. After this
        // check, token is smart-cast to a non-null String.
        if (token.isNullOrBlank()) return Result.failure()

        // The Result of updateToken is the worker's result.
        return withContext(workDispatcher) { updateNotificationToken(this@UpdateNotificationTokenWorker, token) }
    }

    companion object {
        const val KEY_TOKEN = "KEY_TOKEN"
    }
}
