/*
 * Keeps the sign-in session, device registration and lock-screen state shared by the account
 * screens. login and restoreSession start loginAndSync in viewModelScope, and logout drops stored
 * credentials and the user at once. fetchDeviceStatus asks the server about this device, queues a
 * wipe worker when the server asks for one, and re-sends a changed device token. userState is
 * derived from the user LiveData and connectionState, reading the device id straight from the
 * repository whenever either changes. User-dependent values all come from userManager.user, so
 * setting the user there updates them together.
 */
package com.jalrorix.securemessagingplus.ui.viewmodels

import app.auth.AuthService
import app.jobs.UserManagerImpl
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.api.UserCredentials
import com.jalrorix.securemessagingplus.data.network.response.GetDeviceResponse
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker
import encryption.EncryptionManager
import app.jobs.DeleteMessagesScheduler
import app.jobs.ConstraintHolder
import app.jobs.WorkHolder
import app.jobs.ReadHolder
import app.jobs.WipeDeviceScheduler
import kotlinx.coroutines.launch
import app.data.model.PresenceMenu
import app.data.model.User
import app.remote.RemoteRepository
import app.remote.Storage
import app.messages.attachments.RequestState
import app.messages.attachments.RegistrationState
import app.messages.attachments.AuthState
import app.messages.attachments.loginAndSync
import app.messages.attachments.updatePasswordContinuation

class UserViewModel(
    val smpRepository: RemoteRepository,
    @JvmField
    val userRepository: Storage,
    val encryptionManager: EncryptionManager,
    @JvmField
    val userManager: UserManagerImpl,
    val workManager: WorkManager,
    val authInterface: AuthService,
    val wipeDeviceUseCase: WipeDeviceScheduler,
    val getUserPresenceMenuUseCase: WorkHolder,
    @JvmField
    val deleteMessagesForUserUseCase: DeleteMessagesScheduler,
    @JvmField
    val expireUserMessagesUseCase: ConstraintHolder,
    @JvmField
    val resynchronizeUseCase: ReadHolder,
) : ViewModel() {

    var lastActiveTime = -1L
    var awayStartTime = -1L
    /** The password change's request state (ChangePasswordBottomSheet). */
    @JvmField
    val passwordChangeState = MutableLiveData(RequestState.REQUEST_PENDING)
    /**
     * Posted, not set, so fetchDeviceStatus can run off the main thread.
     */
    val isBusy = MutableLiveData(false)
    @JvmField
    val loginState = MutableLiveData(RequestState.REQUEST_PENDING)
    /** This device's registration with the server (login, RegisterDeviceFragment). */
    val connectionState = MutableLiveData(RegistrationState.UNREGISTERED)
    val tokenState = MutableLiveData(RequestState.REQUEST_PENDING)
    /** Set when a login fails; failedAttempts then holds the server's code. */
    val loginError = MutableLiveData(false)
    /**
     * usersState and devicesState both re-emit the current user, null included, each time it
     * changes.
     */
    val usersState = userManager.user.switchMap { user ->
        MutableLiveData(user)
    }
    val devicesState = userManager.user.switchMap { user ->
        MutableLiveData(user)
    }
    /** Wrong PINs on the lock screen since the last unlock (FragmentClickListener kind 2). */
    @JvmField
    val wrongPinCount = MutableLiveData(0)
    var isAway = false
    /** The lock screen is showing. */
    @JvmField
    var isLocked = false
    /** The lock screen's last check: false (a wrong PIN) clears its field. */
    val passcodeValid = wrongPinCount.map { it == 0 }
    var presenceState: PresenceMenu? = null
    /**
     * Built once per view model and reused by every enqueue: on Android 12 and later it asks for
     * expedited work, and runs as normal work when the expedited quota is used up.
     */
    val wipeWorkRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        OneTimeWorkRequestBuilder<WipeDeviceWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
    } else {
        OneTimeWorkRequestBuilder<WipeDeviceWorker>().build()
    }
    /**
     * No user: UNAUTHENTICATED; a user on a device the server has not registered: AUTHENTICATED_NO_DEVICE.
     * Only a change is emitted: the login screen navigates on each value (LoginStateObserver).
     */
    @JvmField
    val userState: LiveData<AuthState> = MediatorLiveData<AuthState>().apply {
        // Recomputes from scratch whatever fired it: a user with deviceId 0 gives
        // AUTHENTICATED_NO_DEVICE. A later change of deviceId alone emits nothing until the user
        // or connectionState changes, since deviceId is not a source.
        val update = { _: Any? ->
            val state = when {
                getUserState().value == null -> AuthState.UNAUTHENTICATED
                smpRepository.deviceId <= 0 -> AuthState.AUTHENTICATED_NO_DEVICE
                else -> AuthState.AUTHENTICATED
            }
            if (state != value) value = state
        }
        addSource(getUserState(), update)
        addSource(connectionState, update)
    }
    /** The signed-in user's row. */
    val userList get() = getUserState()

    @JvmField
    var failedAttempts = 0
    var pendingUsername: String? = null

    /**
     * Returns userManager's own LiveData, so a value set on it changes the user for every
     * observer.
     */
    fun getUserState(): MutableLiveData<User?> {
        return userManager.user
    }

    /**
     * Returns -1 once a wipe is queued, otherwise the response's errorCode, also on success;
     * isBusy is cleared before the response is read.
     */
    suspend fun fetchDeviceStatus(): Int {
        isBusy.postValue(true)
        var result: GetDeviceResponse = smpRepository.fetchDevice(true)
        isBusy.postValue(false)

        if (result.isSuccessful) {
            if (result.deviceInfo?.wipe == true) {
                // KEEP drops this request while a WIPE_JOB is already pending or running, so
                // repeated status checks queue only one wipe.
                workManager.enqueueUniqueWork("WIPE_JOB", ExistingWorkPolicy.KEEP, wipeWorkRequest)
                return -1
            } else {
                val deviceInfo = result.deviceInfo
                if (deviceInfo != null) {
                    val deviceToken = smpRepository.deviceToken
                    // Re-sent only when a local token exists and differs from the server's copy;
                    // force skips updateToken's own comparison.
                    if (deviceToken != null && deviceInfo.token != deviceToken) {
                        updateToken(deviceToken, true)
                    }
                }
            }
        }

        return result.errorCode
    }

    /**
     * With no stored credentials this does nothing; a device id of 0 or less clears the user
     * first, and login then runs only if no user is set.
     */
    fun restoreSession() {
        val auth = getStoredCredentials()

        if (auth != null) {
            if (smpRepository.deviceId <= 0) {
                userManager.setCurrentUser(null)
            }

            if (getUserState().value == null) {
                login(auth.username, auth.password)
            }
        }
    }

    /**
     * True only when both username and password are non-empty.
     */
    fun hasStoredCredentials(): Boolean {
        val auth = getStoredCredentials()

        if (auth != null) {
            return auth.username.isNotEmpty() && auth.password.isNotEmpty()
        }

        return false
    }

    /**
     * pendingUsername and the cleared loginError are set before the coroutine starts, so observers
     * see them while the login runs.
     */
    fun login(username: String, password: String) {
        pendingUsername = username
        loginError.value = false
        viewModelScope.launch {
            loginAndSync(this@UserViewModel, username, password)
        }
    }

    private fun getStoredCredentials(): UserCredentials? {
        return authInterface.getCredentials()
    }

    /**
     * Credentials and user are cleared immediately; the token reset is launched only if a user was
     * signed in at call time, while a wipe is scheduled regardless.
     */
    fun logout(wipe: Boolean) {
        pendingUsername = null
        failedAttempts = 0

        if (!wipe) {
            getUserState().value?.let { user ->
                viewModelScope.launch {
                    // logs out of the account
                    smpRepository.updateDeviceToken("")
                }
            }
        } else {
            wipeDeviceUseCase.scheduleWipe()
        }

        authInterface.clear()
        userManager.setCurrentUser(null)
    }

    /**
     * Skipped when the token matches the stored one and force is false; the server call happens
     * only if a user is signed in when the coroutine runs.
     */
    fun updateToken(token: String, force: Boolean) {
        if (force || smpRepository.deviceToken != token) {
            viewModelScope.launch {
                getUserState().value?.let {
                    // updates the device token
                    smpRepository.updateDeviceToken(token)
                }
            }
        }
    }

    /** Nothing in the app resets a password by itself; the sheet's observer stays for it. */
    val passwordResetEvent = MutableLiveData<Unit>()

    suspend fun updatePasswordAndSync(oldPassword: String, newPassword: String) =
        updatePasswordContinuation(this, oldPassword, newPassword)
}
