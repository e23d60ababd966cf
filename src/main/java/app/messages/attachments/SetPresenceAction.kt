package app.messages.attachments

import app.data.model.PresenceMenu
import app.data.model.UpdateUserPresence
import com.jalrorix.securemessagingplus.data.network.request.SetPresenceRequest
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel

suspend fun setPresenceAction(viewModel: UserViewModel, presence: PresenceMenu) {

  // With no user state, nothing is sent and no state flags change.
  val user = viewModel.getUserState().d() ?: return

  viewModel.loginState.i(RequestState.REQUEST_PENDING)
  viewModel.isBusy.i(true)

  val request = SetPresenceRequest(presence.presenceId)
  val response = viewModel.smpRepository.setPresence(request)
  viewModel.isBusy.i(false)

  // Local presence is applied only after the server accepts it; on failure the stored presence
  // stays unchanged.
  if (response.isSuccessful) {
    viewModel.loginState.i(RequestState.REQUEST_OK)
    viewModel.userRepository.applyUserPresence(
      UpdateUserPresence(user.id, presence.presenceId, presence.description)
    )
  } else {
    viewModel.loginState.i(RequestState.REQUEST_FAILED)
  }
}
