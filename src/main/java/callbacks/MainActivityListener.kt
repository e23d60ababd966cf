/*
 * One object serves MainActivity both as the notification-permission result handler and as the
 * completion listener for the push-token task.
 */
package callbacks

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.jalrorix.securemessagingplus.ui.MainActivity

/** MainActivity's notification-permission result (ends the away period) and push token (sent to the server). */
class MainActivityListener(private val activity: MainActivity) : ActivityResultCallback<Boolean>, OnCompleteListener<String> {
    override fun onActivityResult(result: Boolean) {
        // The grant result is ignored: granted or refused, the same handleLockState(false) call
        // runs.
        activity.handleLockState(false)
    }

    override fun onComplete(task: Task<String>) {
        // Without a token (no network, no Play services) the app goes on without push.
        if (task.isSuccessful) {
            activity.getUserViewModel().updateToken(task.result, false)
        }
    }
}
