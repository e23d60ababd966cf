/*
 * Refreshes presence data for one stored user, covering both the user's own status and the
 * contacts' presence list. A missing user returns success without a request. On a successful
 * response, the user's row is updated only when the id or description differs, the list goes to
 * buildPresenceList, and the server's syncDate is stored for the next incremental request.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.GetUserPresenceWorker
import app.data.model.UpdatePresenceSync
import app.data.model.UpdateUserPresence

class UserPresenceCoroutine(private val presenceWorker: GetUserPresenceWorker, private val userId: Long, private val fullSync: Boolean) {

    suspend fun run(): ListenableWorker.Result {

        val user = presenceWorker.smpDatabase.getUserDao().getUserById(userId) ?: return ListenableWorker.Result.success()

        // Request changes starting 12 seconds before the last sync; a full sync sends no date
        val syncDate = if (user.presenceSyncDate - 12000 > 0 && !fullSync) (user.presenceSyncDate - 12000).toString() else null

        val presenceResponse = presenceWorker.smpRepository.getContactPresence(syncDate)

        presenceResponse.description
        presenceResponse.presenceList.size

        if (presenceResponse.isSuccessful) {

            val presenceDescription = presenceResponse.description

            if (user.presenceId != presenceResponse.presenceId || user.presenceDescription != presenceDescription)
                // A null description is saved as an empty string.
                presenceWorker.smpDatabase.getUserDao().updateUserPresence(UpdateUserPresence(userId, presenceResponse.presenceId, presenceDescription ?: ""))


            GetUserPresenceWorker.buildPresenceList(presenceWorker, userId, presenceResponse.presenceList)

            // Written last, so an exception in the earlier writes keeps the old sync date.
            presenceWorker.smpDatabase.getUserDao().updatePresenceSync(UpdatePresenceSync(userId, presenceResponse.syncDate.time))

        }

        return ListenableWorker.Result.success()
    }

}
