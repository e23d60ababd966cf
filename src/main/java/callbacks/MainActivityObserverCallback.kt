/*
 * One callback class fills three LiveData observer slots in MainActivity. Kinds 1 and 2 cast the
 * value to WorkInfo or User, so each instance must be paired with a source of that type.
 */
package callbacks

import androidx.navigation.NavOptions
import androidx.work.WorkInfo
import app.data.model.User
import app.messages.attachments.AuthState
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.MainActivity

/**
 * MainActivity's observers; kind 0: the auth state (signed out: back to the login screen),
 * 1: the wipe's WorkInfo (done: the user is cleared), 2: the signed-in user (its name under the title).
 */
class MainActivityObserverCallback(private val activity: MainActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val model = activity.getUserViewModel()
        when (kind) {
            0 -> {
                val destination = activity.navController.currentDestination?.id
                // Skipped when login is already the current screen, so it is not stacked twice,
                // and while the view model is locked.
                if (value == AuthState.UNAUTHENTICATED && destination != R.id.loginFragment && !model.isLocked) {
                    activity.navController.navigate(R.id.loginFragment, null,
                        NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
                }
            }
            1 -> if ((value as WorkInfo?)?.state == WorkInfo.State.SUCCEEDED) model.userManager.setCurrentUser(null)
            else -> activity.supportActionBar?.subtitle = (value as User?)?.displayName
        }
    }
}
