/*
 * Sends the chosen presence for the current user to the server, and on success saves it locally
 * and publishes the current user again with it. loginState moves from pending to ok or failed,
 * while isBusy covers only the network call. SetPresenceAction wraps the function as a suspend
 * block over a CoroutineScope.
 */
package app.messages.attachments

import app.data.model.PresenceMenu
import app.data.model.UpdateUserPresence
import app.data.model.User
import com.jalrorix.securemessagingplus.data.network.request.SetPresenceRequest
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun setPresenceAction(viewModel: UserViewModel, presence: PresenceMenu) {

  // With no current user it returns before any state is posted.
  val user = viewModel.getUserState().getValue() ?: return

  viewModel.loginState.postValue(RequestState.REQUEST_PENDING)
  viewModel.isBusy.postValue(true)

  val request = SetPresenceRequest(presence.presenceId)
  val response = viewModel.smpRepository.setPresence(request)
  viewModel.isBusy.postValue(false)

  // The local row and the current user change only after the server accepts the request; a failure
  // leaves both as they were.
  if (response.isSuccessful) {
    viewModel.loginState.postValue(RequestState.REQUEST_OK)
    viewModel.userRepository.applyUserPresence(
      UpdateUserPresence(user.id, presence.presenceId, presence.description)
    )
    // The current user carries it too, so the account screen shows it.
    viewModel.userManager.setCurrentUser(User(user.id, user.userId, user.username, user.deviceId, user.displayName,
      user.folder, user.messageSyncDate, user.expireSyncDate, user.loggedIn, user.userOptions, presence.presenceId,
      presence.description, user.presenceSyncDate))
  } else {
    viewModel.loginState.postValue(RequestState.REQUEST_FAILED)
  }
}

/** setPresenceAction as the coroutine block PresenceClickListener launches. */
class SetPresenceAction(private val viewModel: UserViewModel, private val presence: PresenceMenu, unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not passed on; the work runs inside whichever coroutine invokes it.
     */
    override suspend fun invoke(scope: CoroutineScope) = setPresenceAction(viewModel, presence)
}
