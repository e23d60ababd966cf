/*
 * Streams picked content into a file in 8 KiB chunks, then schedules the view model's
 * setFileCoroutine with that file on the main dispatcher.
 */
package app.messages.attachments

import kotlinx.coroutines.Dispatchers
import android.app.Application
import android.net.Uri
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel
import java.io.File
import java.io.FileOutputStream
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Copies the picked content into the attachment file, then passes that file on.
suspend fun copyAttachmentTask(model: ComposeViewModel, uri: Uri) {
    val context = model.getApplication<Application>()
    val input = context.contentResolver.openInputStream(uri) ?: return
    val existing = model.newMessage.value
    // Reuses the pending message's attachment file if there is one, else a file named by sessionId
    // in workDirectory; either is overwritten.
    val target = existing?.attachment ?: File(model.workDirectory, model.sessionId)
    input.use { stream ->
        FileOutputStream(target).use { out ->
            stream.copyTo(out, 8 * 1024)
            out.flush()
        }
    }
    val scope = model.viewModelScope
    // Launched, not awaited, so this function returns before setFileCoroutine runs.
    scope.launch(Dispatchers.Main) {
        model.setFileCoroutine(target)
    }
}
