/*
 * Keeps the stored presence menu of one owner in step with presence entries from the server.
 * doWork reads the owner id, failing when it is missing or negative, and runs
 * PresenceMenuCoroutine with itself and that id on the given dispatcher, returning that
 * coroutine's result. updatePresenceMenu takes the worker as a parameter to reach its database,
 * and turns the list into at most one insert batch and one update batch.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.model.PresenceMenu
import app.remote.RemoteRepository
import app.worker.continuations.PresenceMenuCoroutine
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.data.network.response.PresenceResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserPresenceMenuWorker(context: Context, params: WorkerParameters,
                                val smpRepository: RemoteRepository,
                                private val smpDatabase: SMPDatabase,
                                val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val ownerId = inputData.getLong("KEY_OWNER_ID", -1L)

        if (ownerId < 0L){
            return Result.failure()
        }

        return withContext(coroutineDispatcher) {
            return@withContext PresenceMenuCoroutine(this@GetUserPresenceMenuWorker, ownerId).run()
        }
    }

    companion object {
        /**
         * Each item is matched by presence id against the rows loaded once for userId. A match
         * with a changed description is updated under its existing row id, and an unknown id is
         * inserted with id 0. Stored rows that are absent from list are kept as they are.
         */
        @JvmStatic
        suspend fun updatePresenceMenu(worker: GetUserPresenceMenuWorker, userId: Long, list: List<PresenceResponse>) {
            worker.run {

                val presenceList = smpDatabase.getPresenceMenuDao().getPresenceMenuByOwner(userId)

                val checkItems = arrayListOf<PresenceMenu>()
                val updateItems= arrayListOf<PresenceMenu>()

                for (item in list){

                    val find = presenceList.firstOrNull { it.presenceId == item.id }

                    if(find != null){
                        if (find.description != item.description){
                            updateItems.add(PresenceMenu(find.id, userId, item.id, item.description))
                        }
                    }
                    else{
                        // The loaded rows are not refreshed inside the loop, so two items that
                        // share the same new id are both inserted.
                        checkItems.add(PresenceMenu(0L, userId, item.id, item.description))
                    }
                }

                if (checkItems.size > 0) {
                    smpDatabase.getPresenceMenuDao().insertPresenceMenus(checkItems)
                }

                if (updateItems.size > 0) {
                    smpDatabase.getPresenceMenuDao().updatePresenceMenus(updateItems)
                }
            }
        }
    }
}
