package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encryption.EncryptionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import util.FilePathHelper
import v7.F_2

class DeleteContactWorker(
    val context: Context,
    params: WorkerParameters,
    val encryptionManager: EncryptionManager,
    val smpDatabase: SMPDatabase,
    val coroutineDispatcher: CoroutineDispatcher = F_2.b,
) :
    CoroutineWorker(context, params) {

    /**
     * To delete a contact
     * using their [SMPDatabase] contact's database ID
     */

    private val deleteHelper = FilePathHelper()

    override suspend fun doWork(): Result {

        val recipientDeviceId = inputData.e("KEY_CONTACT_DB_ID")

        // Ensure receipient ID is set
        return if (recipientDeviceId < 0L) {
            // Only negative IDs are rejected, without retry; an ID of 0 passes this check and goes
            // on to deletion.
            Result.Failure()
        }
        // Process contact deletion work
        else {
            // Deletion runs on the injected dispatcher, and the result of deleteContact becomes
            // this worker's result.
            withContext(coroutineDispatcher) {
                deleteContact(this@DeleteContactWorker, recipientDeviceId)
            }
        }

    }

}
