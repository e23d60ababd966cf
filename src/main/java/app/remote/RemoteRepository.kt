/*
 * Wraps each remote API call in a suspend method that unwraps the client's success-or-error result
 * into one response object: a success body is returned as is, an error becomes a response carrying
 * its error code, and a result with neither becomes one carrying STATE_UNKNOWN. Device-scoped
 * calls read the shared deviceId. It stays -1 until a refreshing fetchDevice or updateDevice
 * records a server id, so one of those must run first. A push token given to updateDeviceToken
 * before then is held in deviceToken and re-sent by a refreshing fetchDevice. Login and password
 * changes also write the credentials into the auth store's preferences.
 */
package app.remote

import androidx.core.content.edit
import com.jalrorix.securemessagingplus.data.network.request.AckMessagesRequest
import com.jalrorix.securemessagingplus.data.network.request.LoginRequest
import com.jalrorix.securemessagingplus.data.network.request.PageRequest
import com.jalrorix.securemessagingplus.data.network.request.SetPresenceRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateDeviceRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdatePasswordRequest
import com.jalrorix.securemessagingplus.data.network.response.AckMessagesResponse
import com.jalrorix.securemessagingplus.data.network.response.GetContactPresenceResponse
import com.jalrorix.securemessagingplus.data.network.response.GetContactsResponse
import com.jalrorix.securemessagingplus.data.network.response.GetDeviceResponse
import com.jalrorix.securemessagingplus.data.network.response.GetExpiredMessagesResponse
import com.jalrorix.securemessagingplus.data.network.response.GetGroupsResponse
import com.jalrorix.securemessagingplus.data.network.response.GetLoginResponse
import com.jalrorix.securemessagingplus.data.network.response.GetMessageResponse
import com.jalrorix.securemessagingplus.data.network.response.GetMessagesResponse
import com.jalrorix.securemessagingplus.data.network.response.GetPresenceMenuResponse
import com.jalrorix.securemessagingplus.data.network.response.GetUserResponse
import com.jalrorix.securemessagingplus.data.network.response.SetPresenceResponse
import com.jalrorix.securemessagingplus.data.network.response.UpdateMessageResponse
import com.jalrorix.securemessagingplus.data.network.response.UpdateResponse
import app.api.SmpApiClient
import app.auth.AuthService
import app.auth.TokenStore
import app.auth.VendorIdStore

/**
 * Remote API Facade.
 */
class RemoteRepository(
    val apiService: SmpApiClient,
    val authStore: AuthService,
    val tokenStore: TokenStore,
    val vendorIdStore: VendorIdStore
) {
    /**
     * Server id of this device, where -1 means none is known. Only fetchDevice with a refresh and
     * updateDevice set it, and only from a successful reply with device info. Device-scoped calls
     * pass it unchanged, so before that they send -1.
     */
    var deviceId : Int = -1
    /**
     * Push token, either queued by updateDeviceToken while deviceId is negative or recorded after
     * the server accepted it. updateDevice sends it as the notification token, and a refreshing
     * fetchDevice compares it with the server's token.
     */
    var deviceToken: String? = null

    /**
     * Acknowledges a list of messages.
     */
    suspend fun ackMessages(messageIds: List<Long>) : AckMessagesResponse {
        // Sent under the current deviceId. The reply mapping below is the pattern used by every
        // call here: the success body wins, else the error code, else STATE_UNKNOWN.
        val response = apiService.ackMessages(deviceId, AckMessagesRequest(messageIds))
        if(response.success != null) return response.success
        return response.error?.let {
            AckMessagesResponse(it.errorCode)
        } ?: AckMessagesResponse(STATE_UNKNOWN)
    }

    /**
     * Updates the state of a single message.
     */
    suspend fun updateMessage(body: UpdateMessageRequest) : UpdateMessageResponse {
        val response = apiService.updateMessage(deviceId, body)
        if(response.success != null) return response.success
        return response.error?.let {
            UpdateMessageResponse(it.errorCode)
        } ?: UpdateMessageResponse(STATE_UNKNOWN)
    }

    suspend fun getContactPresence(since: String?) : GetContactPresenceResponse {
        val response = apiService.fetchContactPresence(since)
        if(response.success != null) return response.success
        return response.error?.let {
            GetContactPresenceResponse(it.errorCode)
        } ?: GetContactPresenceResponse(STATE_UNKNOWN)
    }

    /**
     * Defaults to a fresh PageRequest. Like the presence, groups, presence menu and user lookups,
     * this call sends no deviceId.
     */
    suspend fun getContacts(body: PageRequest = PageRequest()) : GetContactsResponse {
        val response = apiService.fetchContacts(body)
        if(response.success != null) return response.success
        return response.error?.let {
            GetContactsResponse(it.errorCode)
        } ?: GetContactsResponse(STATE_UNKNOWN)
    }

    suspend fun fetchDevice(isRefresh : Boolean) : GetDeviceResponse {
        // Clearing first means that a missing vendor id or a failed reply leaves deviceId at -1,
        // so device-scoped calls no longer reuse the old id.
        if (isRefresh) deviceId = -1
        // Without a vendor id no request is made.
        val vendorId = vendorIdStore.vendorId ?: return GetDeviceResponse(STATE_UNKNOWN, null)
        val response = apiService.fetchDevice(vendorId)
        if (response.success != null){
            val info = response.success
            // Only a refresh adopts the server's device id. A plain fetch returns the info but
            // leaves deviceId as it was.
            if (info.isSuccessful && isRefresh && info.deviceInfo != null){
                deviceId = info.deviceInfo.id
                // Re-send a pending push token when the server holds a different one
                val pendingToken = deviceToken
                // This runs after deviceId is set, so updateDeviceToken sends the token instead of
                // queuing it again. Example: "abc" was queued while deviceId was -1, and a refresh
                // returns id 7 with server token "xyz", so "abc" is sent for device 7. If the
                // tokens match, nothing is sent. The result is ignored, so a failed resend leaves
                // "abc" queued.
                if(pendingToken != null && pendingToken != info.deviceInfo.token) updateDeviceToken(pendingToken)
            }
            return info
        }
        return response.error?.let {
            GetDeviceResponse(it.errorCode, null)
        } ?: GetDeviceResponse(STATE_UNKNOWN, null)
    }

    suspend fun getExpiredMessages(since: String?) : GetExpiredMessagesResponse {
        // Device-scoped, so with deviceId still -1 the request goes out with -1.
        val response = apiService.fetchExpiredMessages(deviceId,since)
        if(response.success != null) return response.success
        return response.error?.let {
            GetExpiredMessagesResponse(it.errorCode)
        } ?: GetExpiredMessagesResponse(STATE_UNKNOWN)
    }

    suspend fun getGroups(body: PageRequest = PageRequest()) : GetGroupsResponse {
        val response = apiService.fetchGroups(body)
        if(response.success != null) return response.success
        return response.error?.let {
            GetGroupsResponse(it.errorCode)
        } ?: GetGroupsResponse(STATE_UNKNOWN)
    }

    suspend fun getMessage(messageId: Long) : GetMessageResponse {
        val response = apiService.fetchMessage(messageId,deviceId)
        if(response.success != null) return response.success
        return response.error?.let {
            GetMessageResponse(it.errorCode, null)
        } ?: GetMessageResponse(STATE_UNKNOWN, null)
    }

    suspend fun getMessages(folder: Int, since: String?) : GetMessagesResponse {
        val response = apiService.fetchMessages(deviceId, folder, since)
        if(response.success != null) return response.success
        return response.error?.let {
            GetMessagesResponse(it.errorCode)
        } ?: GetMessagesResponse(STATE_UNKNOWN)
    }

    suspend fun getPresenceMenu() : GetPresenceMenuResponse {
        val response = apiService.fetchPresenceMenu()
        if(response.success != null) return response.success
        return response.error?.let {
            GetPresenceMenuResponse(it.errorCode)
        } ?: GetPresenceMenuResponse(STATE_UNKNOWN)
    }

    suspend fun getUser(username: String) : GetUserResponse {
        val response = apiService.fetchUser(username)
        if(response.success != null) return response.success
        return response.error?.let {
            GetUserResponse(it.errorCode)
        } ?: GetUserResponse(STATE_UNKNOWN)
    }

    suspend fun login(name: String, password: String): GetLoginResponse {
        // Previous credentials and token are dropped before the request, so a failed login leaves
        // the store empty rather than holding the previous user.
        authStore.clear()
        tokenStore.saveToken(null)
        val response = apiService.login(LoginRequest(name, password))
        if (response.isSuccessful) {
            // Name and password are written under the keys "user" and "pass" only when the login
            // succeeds.
            authStore.preferences.edit {
                putString("user", name)
                putString("pass", password)
            }
        }
        // Unlike the other calls, the login reply is returned directly, with no error mapping.
        return response
    }

    suspend fun updateDevice(deviceName: String) : GetDeviceResponse {
        val vendorId = vendorIdStore.vendorId ?: return GetDeviceResponse(STATE_UNKNOWN)
        // Sends the current deviceToken, which may be null, with the name. A successful reply with
        // device info also sets deviceId, so this call can stand in for a refreshing fetchDevice.
        val response = apiService.updateDevice(UpdateDeviceRequest(name = deviceName, vendorId = vendorId, notificationToken = deviceToken))
        if (response.success != null) {
            if(response.success.isSuccessful && response.success.deviceInfo != null){
                deviceId = response.success.deviceInfo.id
            }
            return response.success
        }
        return response.error?.let {
            GetDeviceResponse(it.errorCode)
        } ?: GetDeviceResponse(STATE_UNKNOWN)
    }

    /**
     * Updates the user's presence.
     */
    suspend fun setPresence(body: SetPresenceRequest) : SetPresenceResponse {
        val response = apiService.setPresence(body)
        if(response.success != null) return response.success
        return response.error?.let {
            SetPresenceResponse(it.errorCode)
        } ?: SetPresenceResponse(STATE_UNKNOWN)
    }

    suspend fun updateDeviceToken(token: String) : GetDeviceResponse {
        // No device known yet: keep the token until the device is fetched
        if (deviceId < 0){
            deviceToken = token
            // Returns code 0 without any request. The token is held only in memory until a
            // refreshing fetchDevice sends it.
            return GetDeviceResponse(0)
        }
        val vendorId = vendorIdStore.vendorId ?: return GetDeviceResponse(STATE_UNKNOWN)
        val response = apiService.updateDeviceToken(UpdateDeviceRequest(id = deviceId, vendorId = vendorId, notificationToken = token))
        if(response.success != null) {
            // The token is recorded only once the server replied with a success body. On error the
            // earlier value stays.
            deviceToken = token
            return response.success
        }
        return response.error?.let {
            GetDeviceResponse(it.errorCode)
        } ?: GetDeviceResponse(STATE_UNKNOWN)
    }

    /**
     * Updates the state of a single message.
     */
    suspend fun updateMessageState(body: UpdateMessageRequest): UpdateMessageResponse {
        // Same shape as updateMessage, but goes through the client's updateMessageState call under
        // the current deviceId.
        val response = apiService.updateMessageState(deviceId, body)
        if(response.success != null) return response.success
        return response.error?.let {
            UpdateMessageResponse(it.errorCode)
        } ?: UpdateMessageResponse(STATE_UNKNOWN)
    }

    suspend fun changePassword(name: String, body: UpdatePasswordRequest): UpdateResponse {
        val response = apiService.changePassword(name,body)
        if (response.success != null) {
            if(response.success.isSuccessful){
                // The saved password is replaced only when the server reports success, keeping the
                // stored pair in step with the account.
                val pwd = body.newPassword
                authStore.preferences.edit {
                    putString("user", name)
                    putString("pass", pwd)
                }
            }
            return response.success
        }
        return response.error?.let {
            UpdateResponse(it.errorCode)
        } ?: UpdateResponse(STATE_UNKNOWN)
    }

    companion object {
        /**
         * Fallback code for a reply that carries neither a success body nor an error.
         */
        private const val STATE_UNKNOWN = 201
    }
}
