/*
 * Pulls messages for one folder of a stored user, writes them through the worker in batches and
 * records the server's sync time, then may play a notification tone. run loads the user and calls
 * syncMessages, and only a stop during batching makes it fail. A missing user is logged and
 * skipped. A successful fetch clears needsRetry, so the tone plays only when the fetch failed or
 * was skipped while the flag was already set.
 */
package app.worker.continuations

import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker
import app.data.model.UpdateMessageSync
import app.data.model.User

class MessagesSyncCoroutine(private val worker: GetMessagesWorker, private val userId: Long, private val notify: Boolean, private val fullSync: Boolean, private val folderId: Int) {

    suspend fun run(): ListenableWorker.Result {

        val user = worker.smpDatabase.getUserDao().getUserById(userId)

        if (user == null) {

            Log.d("GetMessagesWorker", "Unable to find user with db id: $userId")

        } else {

            if (!syncMessages(user)) {
                return ListenableWorker.Result.failure()
            }
        }

        if (worker.needsRetry && notify) {

            val settings = worker.helper

            // Falls back to the system notification sound URI when the preference is absent, and
            // an empty stored value plays nothing.
            val appTone = settings.prefs.getString("appTone", "content://settings/system/notification_sound")

            if (appTone != null && appTone.isNotEmpty()) {

                val uri = Uri.parse(appTone)
                val ringtone = RingtoneManager.getRingtone(settings.context, uri)
                ringtone?.play()

            }
        }

        return ListenableWorker.Result.success()
    }


    private suspend fun syncMessages(currentUser: User): Boolean {

        // Request changes starting 12 seconds before the last sync; a full sync sends no date
        val syncDate = if (currentUser.messageSyncDate - 12000 > 0 && !fullSync) (currentUser.messageSyncDate - 12000).toString() else null

        val messageResponse = worker.smpRepository.getMessages(folderId, syncDate)

        if (messageResponse.isSuccessful) {

            worker.needsRetry = false

            // Batches of 50 let the stop check run between them. For example, 120 messages become
            // batches of 50, 50 and 20.
            val it = messageResponse.messageList.chunked(50)
            val iterator = it.iterator()

            while (iterator.hasNext()){

                if (worker.isStopped) {
                    return false
                }

                worker.processMessages(currentUser, iterator.next())
            }

            // Runs only after every batch is processed, so a stop leaves the old sync date and the
            // next run asks from the same point.
            worker.smpDatabase.getUserDao().updateMessageSync(UpdateMessageSync(currentUser.id, messageResponse.syncDate.time))

        } else {
            Log.d("GetMessagesWorker", "Get Messages Response ${messageResponse.errorCode}")
        }

        return true
    }

}
