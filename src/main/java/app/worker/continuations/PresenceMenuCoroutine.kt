/*
 * Fetches the presence menu and, on a successful response, hands its list to the worker's static
 * updatePresenceMenu for the given user. The result is success whether or not the fetch succeeded.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.GetUserPresenceMenuWorker

class PresenceMenuCoroutine(private val worker: GetUserPresenceMenuWorker, private val userId: Long) {

    suspend fun run(): ListenableWorker.Result {

        val presenceResponse = worker.smpRepository.getPresenceMenu()

        presenceResponse.presenceList.size

        if (presenceResponse.isSuccessful) {
            GetUserPresenceMenuWorker.updatePresenceMenu(worker, userId, presenceResponse.presenceList)
        }

        return ListenableWorker.Result.success()
    }

}
