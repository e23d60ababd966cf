/*
 * Copies presence descriptions from the server onto an owner's stored contacts. doWork reads the
 * owner id and a resync flag, which is false when absent, and passes both with itself to
 * UserPresenceCoroutine on the dispatcher. A missing or negative owner id fails at once.
 * buildPresenceList takes the worker to reach its database.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.model.UpdateContactPresence
import app.remote.RemoteRepository
import app.worker.continuations.UserPresenceCoroutine
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.data.network.response.ContactPresenceResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserPresenceWorker(context: Context, params: WorkerParameters,
                            val smpRepository: RemoteRepository,
                            val smpDatabase: SMPDatabase,
                            val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val ownerId = inputData.getLong("KEY_OWNER_ID", -1L)
        val rsyncFlag = inputData.getBoolean("KEY_RSYNC", false)

        if (ownerId < 0L){
            return Result.failure()
        }

        return withContext(coroutineDispatcher) {
            return@withContext UserPresenceCoroutine(this@GetUserPresenceWorker, ownerId, rsyncFlag).run()
        }
    }

    /**
     * Each response item costs one contact lookup by owner id and subscriber id. Items with no
     * matching contact are dropped, and the rest go out as a single update keyed by the contact's
     * row id.
     */
    companion object {
        @JvmStatic
        suspend fun buildPresenceList(worker: GetUserPresenceWorker, ownerId: Long, response: List<ContactPresenceResponse>) {
            worker.run {

                val updated = arrayListOf<UpdateContactPresence>()

                for (item in response){
                    val find = smpDatabase.getContactDao().getContactByContactId(ownerId, item.subscriberId)

                    if(find != null){
                        updated.add(UpdateContactPresence(find.id, item.description))
                    }

                }

                // No update call is made when no item matched.
                if (updated.isNotEmpty()) {
                    smpDatabase.getContactDao().updateContactPresence(updated)
                }
            }
        }
    }
}
