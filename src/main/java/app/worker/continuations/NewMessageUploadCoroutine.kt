/*
 * Sends one body to a list of recipients, first encrypting an optional attachment into a temporary
 * file. If the worker's attachment path is set, its encryptionManager encrypts that file into a
 * timestamp-named file under filesDir/work, and the source file is deleted. Each recipient then
 * gets a sendMessage call with its own sign flag. The temporary file is deleted afterwards.
 */
package app.worker.continuations

import android.util.Log
import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.NewMessageWorker
import java.io.File
import java.util.Date

class NewMessageUploadCoroutine(
        private val messageWorker: NewMessageWorker,
        private val userId: Long,
        private val usernames: Array<String>,
        private val signFlags : BooleanArray,
        private val body: String) {

    suspend fun run(): ListenableWorker.Result {

        var tmp : File? = null
        val attachment = messageWorker.attachment

        if (attachment != null) {

            try {

                val file = File(attachment)

                tmp = File(messageWorker.context.filesDir, "work/" + Date().time + ".smp")
                messageWorker.encryptionManager.encryptFile(tmp, file)

                file.delete()

            } catch (ex: Exception) {
                Log.e("NewMessageWorker", "Failed to encrypt file", ex)
                // An encryption error returns before the user lookup and before any send.
                return ListenableWorker.Result.failure()
            }
        }

        val user = messageWorker.smpDatabase.getUserDao().getUserById(userId) ?: return ListenableWorker.Result.failure()

        // signFlags must be at least as long as usernames. Every send gets the same body
        // and temp file.
        for (i in 0..usernames.size - 1) {

            val username = usernames[i]
            val signed = signFlags[i]


            NewMessageWorker.sendMessage(messageWorker, user, username, signed, body, tmp)
        }

        try {
            // Delete errors are swallowed, so the completed sends still end in success.
            tmp?.delete()
        } catch (ex: Exception) {

        }

        return ListenableWorker.Result.success()
    }
}
