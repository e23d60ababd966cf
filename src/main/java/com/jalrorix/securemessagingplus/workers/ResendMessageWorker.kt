/*
 * Resends one stored message as a WorkManager task: doWork reads the message id and an optional
 * attachment path from the input data, rejects a negative id, and hands the worker itself plus
 * both values to resendMessage on the chosen dispatcher. Passing the worker gives resendMessage
 * access to its public repository, database, encryption manager and helper.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encryption.EncryptionManager
import app.jobs.EncryptionHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.RemoteRepository
import app.worker.continuations.resendMessage

/**
 * ResendMessageWorker: CoroutineWorker that resends the stored message given by
 * [KEY_MSG_DB_ID], with an optional attachment path, on [coroutineDispatcher].
 * Fails right away when no valid message id was passed.
 */
class ResendMessageWorker(
    private val context: Context,
    params: WorkerParameters,
    val smpRepository: RemoteRepository,
    val smpDatabase: SMPDatabase,
    val encryptionManager: EncryptionManager,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CoroutineWorker(context, params) {

    /**
     * Built once per worker instance from the injected encryptionManager, during construction.
     */
    val encryptionHelper = EncryptionHolder(encryptionManager)

    override suspend fun doWork(): Result {
        // A missing key yields the default -1, so an enqueue without an id fails at the check
        // below.
        val messageId = inputData.getLong(KEY_MSG_DB_ID, -1L)
        // Null when absent; it is passed on unchanged.
        val attachmentPath = inputData.getString(KEY_ATTACHMENT_PATH)

        // Any negative id ends with failure and no retry, while an id of 0 still goes on.
        if (messageId < 0) return Result.failure()

        // Dispatchers.IO unless another dispatcher was injected; the Result comes from
        // resendMessage.
        return withContext(coroutineDispatcher) {
            resendMessage(this@ResendMessageWorker, messageId, attachmentPath)
        }
    }

    companion object {
        const val KEY_MSG_DB_ID = "KEY_MSG_DB_ID"
        const val KEY_ATTACHMENT_PATH = "KEY_ATTACHMENT_PATH"
    }
}
