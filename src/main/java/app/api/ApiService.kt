/*
 * Declares the messaging server's HTTP calls for Retrofit, which builds the implementation from
 * the annotations, turning each method's path, query and path parameters and body into one
 * request. Every call is a suspend function returning Response, so a non-2xx status does not throw
 * and the caller reads the status code and body itself. Device-scoped calls carry the device id in
 * the path or the query. The nullable since parameters let a caller ask either for everything or
 * only for what changed after a given time.
 */
package app.api

import com.jalrorix.securemessagingplus.data.network.request.AckMessagesRequest
import com.jalrorix.securemessagingplus.data.network.request.LoginRequest
import com.jalrorix.securemessagingplus.data.network.request.PageRequest
import com.jalrorix.securemessagingplus.data.network.request.SetPresenceRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateDeviceRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdatePasswordRequest
import com.jalrorix.securemessagingplus.data.network.response.AckMessagesResponse
import com.jalrorix.securemessagingplus.data.network.response.AckWipeResponse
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The messaging server's calls, relative to the base URL. A call with a body is a POST, every
 * other call a GET; the stand-in server in stubs/server answers the same paths.
 */
interface ApiService {

    /**
     * Credentials go in the request body, not the query string, so they never appear in the URL.
     */
    @POST("login")
    suspend fun login(@Body body: LoginRequest): Response<GetLoginResponse>

    /** Registers this device (DeviceId 0) or finds it again by its VendorId. */
    @POST("device")
    suspend fun updateDevice(@Body body: UpdateDeviceRequest): Response<GetDeviceResponse>

    /** Sends the device's notification token. */
    @POST("device/token")
    suspend fun updateDeviceToken(@Body body: UpdateDeviceRequest): Response<GetDeviceResponse>

    /**
     * The read counterpart of updateDevice, answering the same GetDeviceResponse but only looking
     * the device up by type and VendorId as query parameters, e.g. device?type=1&vendorId=abc.
     */
    @GET("device")
    suspend fun fetchDevice(@Query("type") type: Int, @Query("vendorId") vendorId: String): Response<GetDeviceResponse>

    /** Tells the server that the device has wiped its data. */
    @GET("device/{deviceId}/wipe")
    suspend fun wipeDevice(@Path("deviceId") deviceId: Int): Response<AckWipeResponse>

    /**
     * Sets the user's own presence, while fetchContactPresence reads other users' presence.
     */
    @POST("presence")
    suspend fun setPresence(@Body body: SetPresenceRequest): Response<SetPresenceResponse>

    /**
     * Takes no parameters, so every call sends the same GET presence/menu request.
     */
    @GET("presence/menu")
    suspend fun fetchPresenceMenu(): Response<GetPresenceMenuResponse>

    /**
     * Retrofit drops a query parameter whose value is null, so since = null sends plain
     * presence/contacts; a non-null value is sent as given, with no format check here.
     */
    @GET("presence/contacts")
    suspend fun fetchContactPresence(@Query("since") since: String?): Response<GetContactPresenceResponse>

    /**
     * A read sent as POST: the PageRequest body chooses the page, and the same body type serves
     * fetchGroups.
     */
    @POST("contacts")
    suspend fun fetchContacts(@Body body: PageRequest): Response<GetContactsResponse>

    /**
     * Pages with the same PageRequest as fetchContacts but answers GetGroupsResponse.
     */
    @POST("groups")
    suspend fun fetchGroups(@Body body: PageRequest): Response<GetGroupsResponse>

    /**
     * Retrofit URL-encodes the user name into the path, so a name containing a space or slash
     * still fills one path segment.
     */
    @GET("users/{username}")
    suspend fun fetchUser(@Path("username") username: String): Response<GetUserResponse>

    /**
     * The user name goes in the path and the rest in UpdatePasswordRequest; the reply is the
     * generic UpdateResponse that fetchUnreadCount also answers.
     */
    @POST("users/{username}/password")
    suspend fun changePassword(@Path("username") username: String, @Body body: UpdatePasswordRequest): Response<UpdateResponse>

    /** Messages changed since the given time (all when null), without attachment content. */
    @GET("messages")
    suspend fun fetchMessages(@Query("folder") folder: Int, @Query("deviceId") deviceId: Int, @Query("since") since: String?): Response<GetMessagesResponse>

    /** One message with its attachment content. */
    @GET("messages/{deviceId}/{messageId}")
    suspend fun fetchMessage(@Path("messageId") messageId: Long, @Path("deviceId") deviceId: Int): Response<GetMessageResponse>

    /**
     * Mixes both parameter kinds: type and deviceId go in the query string, e.g.
     * messages/ack?type=1&deviceId=5, while the messages to acknowledge go in AckMessagesRequest.
     */
    @POST("messages/ack")
    suspend fun ackMessages(@Query("type") type: Int, @Query("deviceId") deviceId: Int, @Body body: AckMessagesRequest): Response<AckMessagesResponse>

    /** Sends a new message. */
    @POST("messages/{deviceId}")
    suspend fun updateMessage(@Path("deviceId") deviceId: Int, @Body body: UpdateMessageRequest): Response<UpdateMessageResponse>

    /** Changes a message's status flags. */
    @POST("messages/{deviceId}/state")
    suspend fun updateMessageState(@Path("deviceId") deviceId: Int, @Body body: UpdateMessageRequest): Response<UpdateMessageResponse>

    /** Ids of the messages that expired since the given time. */
    @GET("expired/{deviceId}")
    suspend fun fetchExpiredMessages(@Path("deviceId") deviceId: Int, @Query("since") since: String?): Response<GetExpiredMessagesResponse>

    /**
     * Takes the same folder number as fetchMessages and answers the generic UpdateResponse rather
     * than a type of its own.
     */
    @GET("unread")
    suspend fun fetchUnreadCount(@Query("folder") folder: Int): Response<UpdateResponse>
}
