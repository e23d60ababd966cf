/*
 * Runs two expiry passes in order. First, if a user is signed in, it asks the server for messages
 * that expired since shortly before the last expire sync. It deletes that user's matching local
 * rows and their files, then saves the server's sync date. Second, for every owner, it deletes the
 * files and rows of local messages whose expiry date has passed by the device clock. A stop
 * request between messages ends the run as Failure, before the pending row deletes.
 */
package app.worker.continuations

import android.util.Log
import androidx.work.ListenableWorker
import app.data.model.MessageKey
import app.data.model.UpdateExpireSync
import app.data.model.User
import app.ui2.AppMiscHelper
import com.jalrorix.securemessagingplus.workers.ExpireMessagesWorker
import java.util.Date

public suspend fun syncAndDeleteExpiredMessages(worker: ExpireMessagesWorker): ListenableWorker.Result {
    val currentUser = worker.userManagerInterface.getCurrentUser()
    if (currentUser != null) {
        var syncDate = currentUser.expireSyncDate
        // Ask from 12 seconds before the last expire sync; no date when that is not positive
        if (0L < syncDate && 12000L < syncDate) {
            // For example, a last sync at 50,000 ms asks from 38,000 ms, while a value of 12,000
            // or below asks with no date.
            syncDate -= 12000L
        } else {
            syncDate = 0L
        }
        // A zero sync date is sent as null, so the request carries no since value.
        val since: String? = syncDate.takeIf { it != 0L }?.toString()
        val request = worker.smpRepository.getExpiredMessages(since)
        if (request.isSuccessful && request.expiredList != null) {
            // Stopping here returns before the sync date is saved, so the next run asks again from
            // the old date.
            if (worker.isStopped()) {
                return ListenableWorker.Result.Failure()
            }
            val keys = ArrayList<MessageKey>()
            for (id in request.expiredList.messageIds) {
                // The local lookup uses both the owner and the server message id, so another
                // user's copy of the message is never matched.
                val messageId = id.toLong()
                if (worker.isStopped()) {
                    // Rows whose files were already deleted in this loop stay until a later run
                    // deletes them.
                    return ListenableWorker.Result.Failure()
                }
                val messageDao = worker.smpDatabase.getMessageDao()
                val message =
                    messageDao.getMessageByOwnerAndMessageId(currentUser.id, messageId)
                // Server ids with no local message for this user are skipped.
                if (message != null) {
                    // The row key is collected here and deleted with the others after the loop,
                    // but the file is deleted right away.
                    keys.add(MessageKey(message.id))
                    val folder = currentUser.folder
                    // Only messages with a type other than 0 have a file to delete.
                    if (message.type != 0) {
                        AppMiscHelper.deleteMessageFile(
                            worker.context.filesDir,
                            folder,
                            message
                        )
                    }
                }
            }
            if (!keys.isEmpty()) {
                val messageDao = worker.smpDatabase.getMessageDao()
                messageDao.deleteMessages(keys)
            }
            val userDao = worker.smpDatabase.getUserDao()
            // The sync date is saved only after a successful response has been processed.
            val update = UpdateExpireSync(currentUser.id, request.syncDate.time)
            userDao.updateExpireSync(update)
        }
    }
    // One timestamp is used both to choose which files to delete and to delete the rows, so a
    // message expiring between the two steps cannot lose its row while keeping its file.
    val now = Date().time
    val messageDao = worker.smpDatabase.getMessageDao()
    // SELECT * from messages WHERE expDate <= ?
    val expiredMessages = messageDao.getExpiredMessages(now)
    // Cached owner, looked up again whenever a message's owner differs from the previous one, so
    // rows grouped by owner cost one lookup per owner.
    var owner: User? = null
    for (message in expiredMessages) {
        if (worker.isStopped()) {
            return ListenableWorker.Result.Failure()
        }
        // Look the owner up again only when it changes between messages
        if (owner == null || owner.id != message.ownerId) {
            val userDao = worker.smpDatabase.getUserDao()
            // A missing owner leaves this null, so the next message with the same owner is looked
            // up again.
            owner = userDao.getUserById(message.ownerId)
        }
        if (owner != null) {
            val folder = owner.folder
            if (message.type != 0) {
                AppMiscHelper.deleteMessageFile(worker.context.filesDir, folder, message)
            }
        } else {
            // Without an owner the file stays, but the row is still deleted below.
            Log.d(
                "ExpireMessagesWorker",
                "Failed to get owner from the database (" + message.ownerId + ")"
            )
        }
    }
    val expiredMessageDao = worker.smpDatabase.getMessageDao()
    // Deletes by the same cutoff used for the file pass, including rows whose owner could not be
    // found.
    expiredMessageDao.deleteExpiredMessages(now)
    return ListenableWorker.Result.Success()
}
