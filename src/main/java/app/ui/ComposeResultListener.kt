package app.ui

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment
import kotlinx.coroutines.launch
import java.io.File

// The handler value selects which activity result this instance serves.
class ComposeResultListener(private val fragment: ComposeFragment, private val handler: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(`object`: Any?) {
        // Handlers 0 and 1 expect a Boolean result. Any other handler expects a Uri.
        when (handler) {
            0 -> {
                val accepted = `object` as Boolean?
                (fragment.activity as MainActivity).handleLockState(false)
                // A null result throws here.
                if (accepted!!) {
                    // Without an attached context the file state is left unchanged.
                    if (fragment.context != null) {
                        // The session's file lives under the work directory, named by sessionId.
                        // Status 1 keeps it if it exists; otherwise status is 0 and no file is
                        // kept.
                        val file = File(fragment.model.workDirectory, fragment.model.sessionId)
                        if (file.exists()) {
                            fragment.model.fileState.k(
                                fragment.model.fileState.value?.copy(
                                    file = file, fileStatus = 1
                                )
                            )
                        } else {
                            fragment.model.fileState.k(
                                fragment.model.fileState.value?.copy(
                                    file = null, fileStatus = 0
                                )
                            )
                        }
                    }
                } else {
                    // On refusal only the status is reset; any file already held is kept.
                    fragment.model.fileState.k(fragment.model.fileState.value?.copy(fileStatus = 0))
                }
            }
            1 -> {
                val accepted = `object` as Boolean?
                (fragment.activity as MainActivity).handleLockState(false)
                if (accepted!!) {
                    fragment.showAttachmentPicker()
                } else {
                    // Nothing is shown when g0 is null.
                    fragment.g0?.also {
                        j6.D_2.Q(
                            it,
                            fragment.getString(R.string.warn_storage_permission_required),
                            fragment.getString(R.string.ok),
                            ViewClickLambda.VIEW_HANDLER_4
                        )
                    }
                }
            }
            else -> {
                val uri = `object` as Uri?
                (fragment.activity as MainActivity).handleLockState(false)
                // A cancelled pick gives null, and nothing is copied.
                if (uri != null) {
                    val model = fragment.model
                    uri.toString()
                    // The copy runs in viewModelScope, so it is not tied to the fragment's
                    // lifecycle.
                    model.viewModelScope.launch(v7.F_2.b) {
                        model.copyAttachment(uri)
                    }
                }
            }
        }
    }
}
