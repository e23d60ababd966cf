/*
 * Makes sure a user is signed in, logging in with the given credentials and fetching the device
 * when nobody is, then queues a contacts refresh for that user. A failed login, a failed device
 * fetch or a missing user row each end as Failure, with nothing queued.
 */
package app.worker.continuations

import androidx.work.ListenableWorker.Result
import app.api.UserCredentials
import com.jalrorix.securemessagingplus.workers.BackgroundGetGroupsWorker

suspend fun signInAndRefreshContacts(
    worker: BackgroundGetGroupsWorker,
    creds: UserCredentials
): Result {
    // A signed-in user is used directly. Otherwise the given credentials log in first.
    val user = worker.userManagerInterface.getCurrentUser()
    if (user != null) {
        worker.getContactsUseCase.enqueueContactsRefresh(false, user.id)
        return Result.Success()
    }
    val auth = worker.smpRepository.login(creds.username, creds.password)
    if (!auth.isSuccessful) return Result.Failure()
    // The device fetch comes between login and the user lookup; a failure here ends the work
    // before any row is read.
    val device = worker.smpRepository.fetchDevice(true)
    if (!device.isSuccessful) return Result.Failure()
    // After login, the user row is found by username to get the id passed to the contacts fetch.
    val loggedInUser = worker.smpDatabase.getUserDao().getUserByUsername(creds.username) ?: return Result.Failure()
    worker.getContactsUseCase.enqueueContactsRefresh(false, loggedInUser.id)
    return Result.Success()
}
