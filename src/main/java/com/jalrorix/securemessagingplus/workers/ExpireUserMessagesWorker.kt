/*
 * Background job that, for one stored user, adds a status bit to every message they own, reports
 * each change to the server, and then saves locally only the changes the server accepted. doWork
 * reads the user's database id from the input and hands valid ids to expireMessages on the
 * injected dispatcher.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.data.model.StateMessageUpdate
import app.remote.RemoteRepository
import kotlinx.coroutines.Dispatchers

class ExpireUserMessagesWorker(
    context: Context,
    params: WorkerParameters,
    private val smpRepository: RemoteRepository,
    private val smpDatabase: SMPDatabase,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val userId = inputData.getLong("KEY_USER_DB_ID", -1L)
        // The default is -1 when the key is absent, so a missing id fails the job. Zero counts as
        // a valid id.
        return if (userId >= 0) {
            withContext(coroutineDispatcher) {
                expireMessages(userId)
                // Success is returned even when some server updates failed. Those messages keep
                // their old flags locally.
                Result.success()
            }
        } else {
            Result.failure()
        }
    }

    suspend fun expireMessages(localUserId: Long) {
        val itemsToUpdateLocally = mutableListOf<StateMessageUpdate>()
        val messageDao = smpDatabase.getMessageDao()
        val allUserMessages = messageDao.getMessagesByOwner(localUserId)

        for (msg in allUserMessages) {
            // status bit 0x8000 is added before the update is sent to the server
            val newFlags = msg.statusFlag or 0x8000
            val req = UpdateMessageRequest(
                messageId = msg.messageId,
                messageType = msg.type,
                statusFlag = newFlags
            )

            // Requests go out one at a time in list order. A refused request only leaves that
            // message out of the local batch.
            val success = smpRepository.updateMessageState(req).isSuccessful
            if (success) {
                itemsToUpdateLocally.add(
                    StateMessageUpdate(newFlags, msg.id)
                )
            }
        }

        // The DAO call is skipped when nothing succeeded, for example for a user with no messages
        // or when every request was refused.
        if (itemsToUpdateLocally.isNotEmpty()) {
            messageDao.updateMessageStates(itemsToUpdateLocally)
        }
    }
}
