package app.messages.attachments

import app.data.model.User
import app.jobs.UserManagerImpl
import com.jalrorix.securemessagingplus.data.network.response.GetDeviceResponse
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun deviceRegistrationContinuation(model: UserViewModel, registrationCode: String) {
    // Reset first so an earlier result isn't shown while the request runs.
    model.connectionState.value = RegistrationState.UNREGISTERED
    model.isBusy.value = true
    val response: GetDeviceResponse = model.smpRepository.updateDevice(registrationCode)
    // Any code other than 0 or 4002 yields REGISTRATION_FAILED.
    model.isBusy.value = false
    // 0 is success; 4002 means too many devices are registered.
    when (response.getErrorCode()) {
        0 -> {
            // Only on success is the current user stored through the UserManagerImpl.
            model.connectionState.value = RegistrationState.REGISTERED
            (model.userManager as UserManagerImpl).setCurrentUser(model.getUserState().value as User?)
        }
        4002 ->
            model.connectionState.value = RegistrationState.TOO_MANY_DEVICES
        else ->
            model.connectionState.value = RegistrationState.REGISTRATION_FAILED
    }
}

/** The registration as FragmentClickListener (kind 3) launches it in the view model's scope. */
class DeviceRegistrationContinuation(
    private val model: UserViewModel,
    private val registrationCode: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deviceRegistrationContinuation(model, registrationCode)
}
