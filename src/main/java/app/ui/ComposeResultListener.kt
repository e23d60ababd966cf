/*
 * Handles three kinds of activity results for the compose screen, with the handler value choosing
 * which. Kind 0 and kind 1 take a Boolean result. Any other kind takes a Uri. Every branch first
 * calls handleLockState(false) on the host MainActivity. The attachment state lives in the view
 * model's newMessage LiveData, and each update replaces it with a copy made by the private copy
 * extension. When newMessage holds null, that copy is null as well.
 */
package app.ui

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.messages.attachments.NewMessageHelper
import snackbar.showSnackbar
import java.io.File

// The handler value selects which activity result this instance serves.
class ComposeResultListener(private val fragment: ComposeFragment, private val handler: Int) :
    ActivityResultCallback<Any?> {
    /**
     * The result is typed Any? so that one class can serve both Boolean and Uri result contracts;
     * each branch casts it to the type its handler expects.
     */
    override fun onActivityResult(result: Any?) {
        when (handler) {
            0 -> {
                val accepted = result as Boolean?
                (fragment.activity as MainActivity).handleLockState(false)
                if (accepted!!) {
                    // A fragment detached from its context leaves newMessage untouched, so
                    // fileStatus keeps its previous value.
                    if (fragment.context != null) {
                        // The candidate file is the session id inside the work directory, for
                        // example workDirectory "/cache/work" and sessionId "abc" give
                        // "/cache/work/abc".
                        val file = File(fragment.viewModel.workDirectory, fragment.viewModel.sessionId)
                        if (file.exists()) {
                            // A file found on disk becomes the attachment with fileStatus 1.
                            fragment.viewModel.newMessage.setValue(
                                fragment.viewModel.newMessage.value?.copy(
                                    file = file, fileStatus = 1
                                )
                            )
                        } else {
                            // A missing file clears the attachment and sets fileStatus back to 0.
                            fragment.viewModel.newMessage.setValue(
                                fragment.viewModel.newMessage.value?.copy(
                                    file = null, fileStatus = 0
                                )
                            )
                        }
                    }
                } else {
                    // A refusal resets only fileStatus to 0 and keeps whatever file was already
                    // attached.
                    fragment.viewModel.newMessage.setValue(fragment.viewModel.newMessage.value?.copy(fileStatus = 0))
                }
            }
            1 -> {
                val accepted = result as Boolean?
                (fragment.activity as MainActivity).handleLockState(false)
                if (accepted!!) {
                    fragment.showAttachmentPicker()
                } else {
                    // Nothing is shown when the view is null.
                    fragment.view?.also {
                        // Without the required permission the picker is not opened; the snackbar
                        // offers an OK action handled by ViewClickLambda.
                        it.showSnackbar(
                            fragment.getString(R.string.warn_storage_permission_required),
                            fragment.getString(R.string.ok),
                            ViewClickLambda.VIEW_HANDLER_4
                        )
                    }
                }
            }
            else -> {
                val uri = result as Uri?
                (fragment.activity as MainActivity).handleLockState(false)
                // A null Uri, such as a cancelled pick, changes nothing beyond the lock state.
                if (uri != null) {
                    val model = fragment.viewModel
                    uri.toString()
                    // The copy runs on the IO dispatcher so it never blocks the main thread, and
                    // it is tied to viewModelScope, so clearing the view model cancels it.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        model.copyAttachment(uri)
                    }
                }
            }
        }
    }
}

/** A copy with the attachment file and the message type (the file's status: 0 none, 1 a picture) replaced. */
private fun NewMessageHelper.copy(file: File? = attachment, fileStatus: Int = messageType) =
    NewMessageHelper.copy(this, file, fileStatus, 0, 0, 12)
