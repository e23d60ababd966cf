/*
 * Worker continuation that compares the incoming push token with the repository's stored
 * deviceToken and passes only a changed one to updateDeviceToken.
 */
package app.worker.continuations

import androidx.work.ListenableWorker.Result
import com.jalrorix.securemessagingplus.workers.UpdateNotificationTokenWorker

suspend fun updateNotificationToken(worker: UpdateNotificationTokenWorker, token: String): Result {
    // The token is sent only when it differs from the stored one. The work always succeeds.
    if (worker.smpRepository.deviceToken != token) {
        worker.smpRepository.updateDeviceToken(token)
    }
    return Result.Success()
}
