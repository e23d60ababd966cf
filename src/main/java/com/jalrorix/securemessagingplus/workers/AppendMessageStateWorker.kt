/*
 * Runs as a WorkManager job that reads message database IDs and a state from its input data,
 * checks them, and passes them to appendMessageStates on the injected dispatcher, returning that
 * call's Result.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.remote.RemoteRepository
import app.worker.continuations.appendMessageStates
import kotlinx.coroutines.Dispatchers

class AppendMessageStateWorker(
    context: Context,
    params: WorkerParameters,
    val smpRepository: RemoteRepository,
    val smpDatabase: SMPDatabase,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) :
    CoroutineWorker(context, params) {

    /**
     * To update the message state of the given messages.
     * Fails when no messages are given or the state is negative.
     */

    override suspend fun doWork(): Result {

        val messageIds = inputData.getLongArray("KEY_MSG_DB_IDS")
        // A missing state key yields 0, which passes the negative check below, so absent input is
        // treated as state 0 rather than failing.
        val messageState = inputData.getInt("KEY_MSG_STATE", 0)

        return if (messageIds == null || messageIds.isEmpty()) {
            Result.Failure()
        } else if (messageState < 0)
            Result.Failure()
        else {
            // The dispatcher defaults to Dispatchers.IO, and another one can be injected.
            withContext(coroutineDispatcher) {
                appendMessageStates(messageIds, this@AppendMessageStateWorker, messageState)
            }
        }

    }

}
