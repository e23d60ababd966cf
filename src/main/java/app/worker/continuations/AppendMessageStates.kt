/*
 * For each local message id, the message is loaded and flag is ORed into its status. The new
 * status is then sent to the server and, once accepted, written to the local row. Ids are handled
 * one at a time, in array order.
 */
package app.worker.continuations

import androidx.work.ListenableWorker.Result
import app.data.model.StateMessageUpdate
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.workers.AppendMessageStateWorker

suspend fun appendMessageStates(
    messages: LongArray,
    worker: AppendMessageStateWorker,
    flag: Int
): Result {
    // A skipped id does not stop the loop; the next id is still tried.
    messages.forEach { id ->
        val message = worker.smpDatabase.getMessageDao().getMessageById(id) ?: return@forEach
        // The double inversion leaves flag unchanged, so flag's bits are ORed into the current
        // status. For example, flag 4 on status 1 gives 5.
        val state = flag.inv().inv().or(message.statusFlag)
        // The request carries the server's message id and type, not the local row id.
        val update = worker.smpRepository.updateMessageState(
            body = UpdateMessageRequest(
                messageId = message.messageId,
                messageType = message.type,
                statusFlag = state
            )
        )
        // Missing messages and rejected updates are skipped. The local state changes only after
        // the server accepts it.
        if (!update.isSuccessful) return@forEach
        worker.smpDatabase.getMessageDao().updateMessageStates(
            listOf(StateMessageUpdate(state, message.id))
        )
    }
    // Success is returned whatever happened to individual ids.
    return Result.Success()
}
