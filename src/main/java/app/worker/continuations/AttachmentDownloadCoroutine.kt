/*
 * Fetches one message by id through the worker's repository and passes a successful response's
 * message to the worker's downloadAttachment along with the owner and folder. Any Throwable is
 * logged and becomes a failure result.
 */
package app.worker.continuations

import android.util.Log
import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.GetAttachmentWorker

class AttachmentDownloadCoroutine(private val messageId: Long, private val worker: GetAttachmentWorker, private val ownerId: Long, private val folderPath: String) {

    suspend fun run(): ListenableWorker.Result {
        return try {

            val messageResponse = worker.smpRepository.getMessage(messageId)
            // Checked right after the network call, so a stopped worker reports failure before any
            // download starts.
            if (worker.isStopped) {
                return ListenableWorker.Result.failure()
            }

            if (messageResponse.isSuccessful) {

                messageResponse.message?.let {

                    worker.downloadAttachment(worker, ownerId, folderPath, it)

                }


            } else {

                messageResponse.errorCode

            }

            ListenableWorker.Result.success()

        } catch (t: Throwable) {
            Log.e("DownloadAttachmentWorker", "Failed to download attachment", t)
            ListenableWorker.Result.failure()
        }
    }

}
