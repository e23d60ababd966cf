/*
 * Makes sure a user is signed in, logging in with the given credentials and fetching the device
 * when nobody is, then queues a message sync for that user with both options false. The device
 * fetch and the username lookup each end as Failure on a miss, before anything is queued.
 */
package app.worker.continuations

import androidx.work.ListenableWorker.Result
import app.api.UserCredentials
import com.jalrorix.securemessagingplus.workers.BackgroundGetMessagesWorker

suspend fun signInAndSyncMessages(
    worker: BackgroundGetMessagesWorker,
    creds: UserCredentials
): Result {
    // A signed-in user is used directly. Otherwise the credentials log in, and the user's id is
    // read back by username.
    val user = worker.userManagerInterface.getCurrentUser()
    if (user != null) {
        worker.getMessagesUseCase.enqueueMessageSync(user.id, false, false)
        return Result.Success()
    }
    val auth = worker.smpRepository.login(creds.username, creds.password)
    // A failed login ends as Failure, so WorkManager does not retry it.
    if (!auth.isSuccessful) return Result.Failure()
    val device = worker.smpRepository.fetchDevice(true)
    if (!device.isSuccessful) return Result.Failure()
    // The username lookup follows login and device fetch; a missing row ends as Failure with
    // nothing queued.
    val loggedInUser = worker.smpDatabase.getUserDao().getUserByUsername(creds.username) ?: return Result.Failure()
    worker.getMessagesUseCase.enqueueMessageSync(loggedInUser.id, false, false)
    return Result.Success()
}
