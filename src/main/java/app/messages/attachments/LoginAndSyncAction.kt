/*
 * Signs in with the server, fetches the account, checks the device status, and then creates or
 * refreshes the local user row and makes it the current user. isBusy is posted true before each of
 * the two network calls and false after it. Each failure writes a reason into failedAttempts
 * before it posts loginError. After the status check, connectionState is posted, and the user row
 * is either inserted, when none is found locally, or updated in place, before UserManagerImpl
 * receives it.
 */
package app.messages.attachments

import app.data.model.UpdateUserPresence
import app.data.model.User
import app.jobs.UserManagerImpl
import com.jalrorix.securemessagingplus.data.network.response.GetLoginResponse
import com.jalrorix.securemessagingplus.data.network.response.PresenceResponse
import com.jalrorix.securemessagingplus.data.network.response.UserResponse
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import java.io.IOException
import java.util.Calendar

suspend fun loginAndSync(viewModel: UserViewModel, oldPw: String, newPw: String) {

  // Reset first, so a successful run carries no reason left over from an earlier attempt.
  viewModel.failedAttempts = 0

  viewModel.isBusy.postValue(true)
  // login throws when the server is out of reach; that fails as any other error does.
  val response = try { viewModel.smpRepository.login(oldPw, newPw) } catch (e: IOException) { GetLoginResponse(201) }
  viewModel.isBusy.postValue(false)

  if (!response.isSuccessful) {

    // Only these server error codes are passed on, anything else becomes -2
    viewModel.failedAttempts = when (response.getErrorCode()) {

      1102 -> 1102
      2004 -> 2004
      else -> -2
    }

    // Failures also set loginError to true; failedAttempts carries the reason.
    viewModel.loginError.postValue(true)
    return
  }

  viewModel.isBusy.postValue(true)
  val userResponse = viewModel.smpRepository.getUser(oldPw)
  viewModel.isBusy.postValue(false)

  // A failed user fetch always reports -2, whatever the server returned.
  if (!userResponse.isSuccessful) {
    viewModel.failedAttempts = -2
    viewModel.loginError.postValue(true)
    return
  }

  // A successful response with no user info returns quietly, setting neither failedAttempts nor
  // loginError.
  val userInfo: UserResponse = userResponse.getUserInfo() ?: return
  // Null when no entry in the presence list has the user's presenceId; both branches below treat
  // that as no presence.
  val userPresence: PresenceResponse? =
      userInfo.getPresenceList().firstOrNull { it.getId() == userInfo.getPresenceId() }

  // A negative user id or an empty username counts as a failed login with reason -2.
  if (userInfo.getUserId() < 0L || userInfo.getUsername().length == 0) {
    viewModel.failedAttempts = -2
    viewModel.loginError.postValue(true)
    return
  }

  val status: Int = viewModel.fetchDeviceStatus()
  // Status 4001 still syncs, but connectionState is posted as UNREGISTERED instead of REGISTERED.
  val unregistered: Boolean = status == 4001

  // Only 0 and 4001 go on to sync; -1 fails, and any other status returns without setting
  // failedAttempts or loginError.
  if (status == -1) {
    viewModel.failedAttempts = -2
    viewModel.loginError.postValue(true)
    return
  }

  if (!unregistered && status != 0) {
    return
  }

  viewModel.connectionState.postValue(
      if (unregistered) RegistrationState.UNREGISTERED else RegistrationState.REGISTERED
  )

  val localUser = viewModel.userRepository.getByUsername(oldPw)

  when {
    localUser == null -> {
      // One Calendar day before the server's sync date, in epoch milliseconds, which is normally
      // 86,400,000 ms earlier; 0 when the server sends no date.
      val syncDate: Long =
          userResponse.getSyncDate()?.let {
            val cal: Calendar = Calendar.getInstance()
            cal.time = it
            cal.add(Calendar.DATE, -1)
            cal.time.time
          } ?: 0

      // The row is built with id 0, and the id that upsertUser returns is copied in before the
      // user becomes current.
      val newUser =
          User(
              id = 0,
              userId = userInfo.getUserId(),
              username = userInfo.getUsername(),
              serverUrl = viewModel.smpRepository.deviceId,
              displayName = userInfo.getDisplayName(),
              imageUriString = viewModel.encryptionManager.md5Hex(userInfo.getUsername())
                      ?: userInfo.getUsername(),
              lastSeen = 0,
              syncDate = syncDate,
              isActive = true,
              opts = userInfo.getOptions(),
              presenceId = userInfo.getPresenceId(),
              presenceDesc = userPresence?.getDescription() ?: "",
              accessLevel = 0
          )

      val newId = viewModel.userRepository.upsertUser(newUser)
      (viewModel.userManager as UserManagerImpl).setCurrentUser(newUser.copy(id = newId))
    }

    else -> {

      // Only userId is replaced here; every other local field is kept.
      if (localUser.userId != userInfo.getUserId()) {
        viewModel.userRepository.updateUser(localUser.copy(userId = userInfo.getUserId()))
      }

      // Presence is rewritten when no entry matched or when either the id or the description
      // differs; with no entry it is cleared to 0 and "".
      if (userPresence == null ||
          localUser.presenceId != userPresence.getId() ||
          localUser.presenceDesc != userPresence.getDescription()) {
        viewModel.userRepository.applyUserPresence(
            UpdateUserPresence(
                id = localUser.id,
                presenceId = userPresence?.getId() ?: 0L,
                presenceDesc = userPresence?.getDescription() ?: ""
            )
        )
      }

      viewModel.userRepository.setActiveUser(userInfo.getUserId())

      // The row as updated above, so the current user has the server's id and presence.
      (viewModel.userManager as UserManagerImpl).setCurrentUser(
          viewModel.userRepository.getByUsername(oldPw) ?: localUser.copy(userId = userInfo.getUserId())
      )
    }
  }
}
