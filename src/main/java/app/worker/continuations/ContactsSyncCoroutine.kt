/*
 * Refreshes contacts and groups for one stored user, with each part switched on by its own flag.
 * The user is read from the worker's database first, and a missing user ends in success without
 * any request. Each enabled part fetches with a no-argument PageRequest and, on success, passes
 * the list to the worker's sync method, while failed responses are skipped. Stop checks between
 * steps return failure.
 */
package app.worker.continuations

import android.util.Log
import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.data.network.request.PageRequest
import com.jalrorix.securemessagingplus.workers.GetContactsWorker

class ContactsSyncCoroutine(private val worker: GetContactsWorker, private val userId: Long, private val syncContacts: Boolean, private val syncGroups: Boolean) {

    suspend fun run(): ListenableWorker.Result {

        val user = worker.smpDatabase.getUserDao().getUserById(userId)

        if (user == null) {
            Log.d("GetContactsWorker", "Failed to find user $userId")
            return ListenableWorker.Result.success()
        }

        if (syncContacts) {
            val contactResponse = worker.smpRepository.getContacts(PageRequest())

            if (contactResponse.isSuccessful) {

                if (worker.isStopped) {
                    return ListenableWorker.Result.failure()
                }

                worker.syncContacts(worker, user, contactResponse.contactList)
            }
            else {
                contactResponse.errorCode
            }

            // Checked again after the contact write, so a stop during that write skips the group
            // request.
            if (worker.isStopped) {
                return ListenableWorker.Result.failure()
            }
        }


        if (syncGroups) {

            val groupResponse = worker.smpRepository.getGroups(PageRequest())

            if (worker.isStopped) {
                return ListenableWorker.Result.failure()
            }


            if (groupResponse.isSuccessful) {
                worker.syncGroups(worker, user, groupResponse.groupList)
            }
            else {
                groupResponse.errorCode
            }
        }

        return ListenableWorker.Result.success()
    }

}
