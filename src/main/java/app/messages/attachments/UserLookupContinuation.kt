/*
 * Asks smpRepository for the user matching env and discards the result.
 */
package app.messages.attachments

import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel

suspend fun userLookupContinuation(model: UserViewModel, env: String) {
    (model.smpRepository.getUser(env))
}
