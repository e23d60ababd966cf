/*
 * Marks the live, not yet expired messages of one owner and contact conversation as expired, first
 * on the server and then locally. expireConversationMessages sets bit 0x8000 in each flag, sends
 * it through the remote repository, and writes back in one batch only the flags the server
 * accepted.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.room.RoomSQLiteQuery
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.model.StateMessageUpdate
import app.remote.RemoteRepository
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public final class ExpireConversationWorker(
    context: Context,
    params: WorkerParameters,
    private val smpRepository: RemoteRepository,
    private val smpDatabase: SMPDatabase,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val ownerId = inputData.getLong(KEY_OWNER_ID, -1L)
        val contactId = inputData.getLong(KEY_CONTACT_ID, -1L)

        // Zero passes; only negative ids, including the -1 default for a missing key, fail.
        if (ownerId < 0 || contactId < 0) {
            return Result.Failure()
        }

        return withContext(coroutineDispatcher) {
            expireConversationMessages(ownerId, contactId)
            Result.Success()
        }
    }


    suspend fun expireConversationMessages(
        ownerId: Long,
        contactId: Long,
    ) {
            // Get messages for the specific conversation

        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE ownerId = ? AND contactId = ? AND deleted = 0 AND statusFlag & 32768 <> 32768 ORDER BY creationDate",
            2
        ).apply {
            // The query skips rows whose flag already has bit 32768 (0x8000), so a rerun retries
            // only unaccepted messages.
            bindLong(1, ownerId)
            bindLong(2, contactId)
        }

        val updates = smpDatabase.getMessageDao().getMessages(query).map { message ->
            val flag = message.statusFlag or 0x8000

                // For example, a flag of 5 is sent as 5 or 0x8000 = 32773.
                val response = smpRepository.updateMessageState(UpdateMessageRequest(
                    messageId = message.messageId,
                    messageType = message.type,statusFlag = flag
                ))

                // A rejected request maps to null and is filtered out, leaving its local row
                // unchanged.
                if(response.isSuccessful){
                    return@map StateMessageUpdate(flag, message.id)
                }
                return@map null
            }.filterNotNull()

        // The DAO is called only when at least one request succeeded.
        if(updates.isNotEmpty()){

            smpDatabase.getMessageDao().updateMessageStates(
                updates,

            )
        }

    }

    companion object {

        const val KEY_OWNER_ID = "KEY_OWNER_ID"

        const val KEY_CONTACT_ID = "KEY_CONTACT_ID"
    }
}
