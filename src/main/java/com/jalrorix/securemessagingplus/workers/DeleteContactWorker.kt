/*
 * Runs as a WorkManager job that reads one contact database ID from its input and, if it is not
 * negative, runs deleteContactWithFiles on the injected dispatcher, returning its Result. The
 * context, encryption manager, database and FilePathHelper are public properties of the worker
 * handed to that call.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encryption.EncryptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.worker.continuations.deleteContactWithFiles
import files.FilePathHelper
import kotlinx.coroutines.Dispatchers

class DeleteContactWorker(
    val context: Context,
    params: WorkerParameters,
    val encryptionManager: EncryptionManager,
    val smpDatabase: SMPDatabase,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) :
    CoroutineWorker(context, params) {

    /**
     * To delete a contact
     * using their [SMPDatabase] contact's database ID
     */

    val deleteHelper = FilePathHelper()

    override suspend fun doWork(): Result {

        // A missing key defaults to -1, so an absent ID goes to the failure branch, while 0 and
        // positive IDs go on.
        val contactId = inputData.getLong("KEY_CONTACT_DB_ID", -1L)

        // Ensure receipient ID is set
        return if (contactId < 0L) {
            // WorkManager does not retry a Failure result.
            Result.Failure()
        }
        // Process contact deletion work
        else {
            withContext(coroutineDispatcher) {
                deleteContactWithFiles(this@DeleteContactWorker, contactId)
            }
        }

    }

}
