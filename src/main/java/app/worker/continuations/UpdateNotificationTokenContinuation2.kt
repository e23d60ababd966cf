package app.worker.continuations

import androidx.work.ListenableWorker.Result
import com.jalrorix.securemessagingplus.workers.UpdateNotificationTokenWorker

suspend fun updateNotificationTokenContinuation2(worker: UpdateNotificationTokenWorker, token: String): Result {
    // The token is sent only when it differs from the stored one. The work always succeeds.
    if (worker.repository.deviceToken != token) {
        worker.repository.updateDeviceToken(token)
    }
    return Result.Success()
}
