package app.messages.attachments

import app.data.model.User
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel

/**
 * Only the user's username reaches the repository; other fields are unused.
 */
suspend fun userInfoContinuation(model: UserViewModel, user: User) {
    model.userRepository.updateUserInfo(user.username)
}
