/*
 * Changes the password through smpRepository and tracks it in passwordChangeState: pending before
 * the request, then OK or failed from response.isSuccessful, with isBusy true only while the
 * request runs.
 */
package app.messages.attachments

import com.jalrorix.securemessagingplus.data.network.request.UpdatePasswordRequest
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import com.jalrorix.securemessagingplus.data.network.response.UpdateResponse
import app.data.model.User

suspend fun updatePasswordContinuation(model: UserViewModel, oldPassword: String, newPassword: String) {
    val user = (model.getUserState().value as User?)
    // Without a user name of its own, fall back to the pending one after error 2004.
    val username = user?.username ?: when {
        model.failedAttempts == 2004 -> model.pendingUsername
        else             -> null
    }
    // A missing or blank name returns before any state changes.
    if (username == null || username.isBlank()) return
    model.passwordChangeState.value = RequestState.REQUEST_PENDING
    model.isBusy.value = true
    // The user name is passed twice: as its own argument and inside the request.
    val response: UpdateResponse = model.smpRepository.changePassword(
        username,
        UpdatePasswordRequest(username, oldPassword, newPassword)
    )
    model.isBusy.value = false
    if (response.isSuccessful)
        model.passwordChangeState.value = RequestState.REQUEST_OK
    else
        model.passwordChangeState.value = RequestState.REQUEST_FAILED
}
