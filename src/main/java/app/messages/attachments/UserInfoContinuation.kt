package app.messages.attachments

import app.data.model.User
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel

/**
 * Stores the edited user row and makes it the current user; the request state then reads OK.
 */
suspend fun userInfoContinuation(model: UserViewModel, user: User) {
    model.isBusy.value = true
    model.userRepository.updateUser(user)
    model.userManager.setCurrentUser(user)
    model.isBusy.value = false
    model.loginState.value = RequestState.REQUEST_OK
}
