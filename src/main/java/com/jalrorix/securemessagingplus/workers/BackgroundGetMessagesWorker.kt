package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.auth.AuthService
import app.jobs.UserManagerImpl
import app.worker.continuations.signInAndSyncMessages
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import app.jobs.MessageSyncScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.remote.RemoteRepository
import kotlinx.coroutines.Dispatchers

class BackgroundGetMessagesWorker(
    context: Context,
    params: WorkerParameters,
    val authInterface: AuthService,
    val userManagerInterface: UserManagerImpl,
    val smpRepository: RemoteRepository,
    val smpDatabase: SMPDatabase,
    val getMessagesUseCase: MessageSyncScheduler,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) :
    CoroutineWorker(context, params) {

    /**
     * To fetch messages in the background.
     */

    override suspend fun doWork(): Result {

        // Gets the user's credentials
        val userTokenAndId = authInterface.getCredentials() ?: return Result.Failure()

        // Reached only when credentials exist; a null from getCredentials ends with Failure,
        // which is not retried. The result of signInAndSyncMessages is returned unchanged.
        return withContext(coroutineDispatcher) {
            signInAndSyncMessages(this@BackgroundGetMessagesWorker, userTokenAndId)
        }

    }

}
