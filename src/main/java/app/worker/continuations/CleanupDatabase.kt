/*
 * Asks the message DAO to clean up messages against a cutoff two minutes before the current time,
 * then reports success. Which rows are removed is decided by cleanupMessages.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.CleanupDatabaseWorker
import java.util.Calendar

public suspend fun cleanupDatabase(worker: CleanupDatabaseWorker): ListenableWorker.Result = run {
    val cal = Calendar.getInstance()
    val now = cal.getTimeInMillis()
    cal.add(Calendar.MINUTE, -2)
    // Cutoff is two minutes before now, e.g. now 1,000,000 ms gives 880,000 ms.
    val cutoff = cal.getTimeInMillis()
    val messageDao = worker.smpDatabase.getMessageDao()
    messageDao.cleanupMessages(cutoff)
    return@run ListenableWorker.Result.Success()
}
