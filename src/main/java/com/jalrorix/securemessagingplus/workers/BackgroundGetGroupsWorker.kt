package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.auth.AuthService
import app.jobs.UserManagerImpl
import app.worker.continuations.signInAndRefreshContacts
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import app.jobs.ContactSyncScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.remote.RemoteRepository
import kotlinx.coroutines.Dispatchers

class BackgroundGetGroupsWorker(
    context: Context,
    params: WorkerParameters,
    val authInterface: AuthService,
    val userManagerInterface: UserManagerImpl,
    val smpRepository: RemoteRepository,
    val smpDatabase: SMPDatabase,
    val getContactsUseCase: ContactSyncScheduler,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) :
    CoroutineWorker(context, params) {

    /**
     * To get groups and update the db
     */

    override suspend fun doWork(): Result {

        // Gets the user's credentials
        val userTokenAndId = authInterface.getCredentials() ?: return Result.Failure()

        // Reached only when credentials exist; a null from getCredentials ends with Failure,
        // which is not retried. The result of signInAndRefreshContacts is returned unchanged.
        return withContext(coroutineDispatcher) {
            signInAndRefreshContacts(this@BackgroundGetGroupsWorker, userTokenAndId)
        }

    }
}
