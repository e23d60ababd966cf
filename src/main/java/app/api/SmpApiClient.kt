package app.api

import android.util.Log
import app.auth.AuthService
import app.auth.TokenStore
import com.jalrorix.securemessagingplus.data.network.request.AckMessagesRequest
import com.jalrorix.securemessagingplus.data.network.request.LoginRequest
import com.jalrorix.securemessagingplus.data.network.request.PageRequest
import com.jalrorix.securemessagingplus.data.network.request.SetPresenceRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateDeviceRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdatePasswordRequest
import com.jalrorix.securemessagingplus.data.network.response.AckMessagesResponse
import com.jalrorix.securemessagingplus.data.network.response.BaseResponse
import com.jalrorix.securemessagingplus.data.network.response.ErrorResponse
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
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Wraps ApiService so every call returns a SimpleResponse instead of throwing. All methods follow
 * one pattern. An HTTP failure gives (null, parsed error). A body whose stlErrorCode is 202
 * triggers one re-login with the stored credentials and one retry. Any exception gives (null,
 * ErrorResponse(201)).
 */
class SmpApiClient(
    val retrofit: Retrofit,
    private val tokenInterface: TokenStore,
    private val authInterface: AuthService
) {

    // Converter for error bodies
    private val errorConverter: Converter<ResponseBody, ErrorResponse> by lazy {
        // Built on first use, so the Retrofit converter lookup only happens once some call
        // actually fails. The empty array means no annotations are passed to the converter lookup.
        retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOfNulls(0))
    }

    /**
     * Lazy so the service proxy is created on the first request rather than at construction.
     */
    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    /**
     * Returns null when there is no error body or when conversion throws. Callers can therefore
     * return SimpleResponse(null, null) for an HTTP failure.
     */
    private fun parseError(raw: Response<*>): ErrorResponse? {
        return try {
            raw.errorBody()?.let { body -> errorConverter.convert(body) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike the methods below, this has no try/catch. Its exceptions reach the caller, and inside
     * the other methods they land in their catch and become 201.
     */
    suspend fun login(request: LoginRequest): GetLoginResponse {
        val raw = apiService.login(request)

        return if (raw.isSuccessful) {
            // A successful response with an empty body throws here instead of producing a login
            // result.
            val response = raw.body()!!
            // The token is stored only when both conditions hold. A success body with a nonzero
            // errorCode leaves any previously stored token in place.
            if (response.errorCode == 0 && response.token.isNotEmpty()) {
                tokenInterface.saveToken(response.token)
            }
            response
        } else {
            // An HTTP failure clears the stored token before the error is parsed. A failed
            // re-login below therefore also leaves no token saved.
            tokenInterface.saveToken(null)
            val error = parseError(raw)
            // 100 is used whenever the error body is missing or cannot be converted.
            GetLoginResponse(error?.errorCode ?: 100)
        }
    }

    /**
     * The re-login and retry steps here are repeated in every method below. Only the ApiService
     * call and its arguments differ.
     */
    suspend fun setPresence(body: SetPresenceRequest): SimpleResponse<SetPresenceResponse> {
        return try {
            val result = apiService.setPresence(body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                // Error is null when parseError could not read the body, so both fields can be
                // null.
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                // Without stored credentials there is no re-login, and the original 202 body is
                // returned with no error.
                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                // Login stores the new token through tokenInterface before the retry below is
                // sent. The retry must stay after this call.
                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                // On a failed re-login the caller still gets the first 202 body. The login error
                // code is not passed on.
                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                // Retry
                val retry = apiService.setPresence(body)

                // There is exactly one retry. If the retry body again carries 202, it is returned
                // as is, with no further login.
                return if (retry.isSuccessful) {
                    // A successful retry with an empty body throws here and ends in the catch as
                    // ErrorResponse(201).
                    SimpleResponse(retry.body()!!, null)
                } else {
                    // When the retry fails at the HTTP level, its error body is not parsed. The
                    // caller gets the first 202 body instead.
                    SimpleResponse(res, null)
                }
            }
            // A null body, or a body that is not a BaseResponse, skips the 202 check and is
            // returned unchanged.
            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            // 201 is the code for any thrown exception, including those from login and from the !!
            // above.
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow as setPresence. A 202 triggers re-login and resends the same body once.
     */
    suspend fun registerDevice(body: UpdateDeviceRequest): SimpleResponse<GetDeviceResponse> {
        return try {
            val result = apiService.registerDevice(body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                // Retry
                val retry = apiService.registerDevice(body)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. The retry resends the same id and body.
     */
    suspend fun editMessage(id: Int, body: UpdateMessageRequest): SimpleResponse<UpdateMessageResponse> {
        return try {
            val result = apiService.editMessage(id, body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                val retry = apiService.editMessage(id, body)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. The retry resends the same id and body.
     */
    suspend fun updateMessage(id: Int, body: UpdateMessageRequest): SimpleResponse<UpdateMessageResponse> {
        return try {
            val result = apiService.updateMessage(id, body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                val retry = apiService.updateMessage(id, body)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. Both packet and body are sent again unchanged on the retry.
     */
    suspend fun changePassword(packet: String, body: UpdatePasswordRequest): SimpleResponse<UpdateResponse> {
        return try {
            val result = apiService.changePassword(packet, body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                val retry = apiService.changePassword(packet, body)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. The retry uses the same packet value.
     */
    suspend fun fetchUnreadCount(packet: Int): SimpleResponse<UpdateResponse> {
        return try {
            val result = apiService.fetchUnreadCount(packet)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                val retry = apiService.fetchUnreadCount(packet)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. The retry uses the same packet value.
     */
    suspend fun fetchContact(packet: String?): SimpleResponse<GetContactPresenceResponse> {
        return try {
            val result = apiService.fetchContact(packet)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY REQUEST
                val retry = apiService.fetchContact(packet)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. The same PageRequest instance is sent again on the retry.
     */
    suspend fun fetchPage(body: PageRequest): SimpleResponse<GetContactsResponse> {
        return try {
            val result = apiService.fetchPage(body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY REQUEST
                val retry = apiService.fetchPage(body)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }
            SimpleResponse(res, null)
        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    suspend fun fetchUserInfo(userId: String): SimpleResponse<GetDeviceResponse> {
        return try {
            // The first argument is fixed at 3. The retry below must pass the same value.
            val result = apiService.fetchUserInfo(3, userId)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {
                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)
                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY REQUEST
                val retry = apiService.fetchUserInfo(3, userId)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. The retry repeats type and id in the same order.
     */
    suspend fun fetchChannelMessages(type: Int, id: String?): SimpleResponse<GetExpiredMessagesResponse> {
        return try {
            val result = apiService.fetchChannelMessages(type, id)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {
                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)
                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY REQUEST
                val retry = apiService.fetchChannelMessages(type, id)
                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)
        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. The same PageRequest instance is sent again on the retry.
     */
    suspend fun fetchDirectory(body: PageRequest): SimpleResponse<GetGroupsResponse> {
        return try {
            val result = apiService.fetchDirectory(body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {
                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)
                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY REQUEST
                val retry = apiService.fetchDirectory(body)
                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            SimpleResponse(res, null)
        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    suspend fun ackMessages(id: Int, request: AckMessagesRequest): SimpleResponse<AckMessagesResponse> {
        return try {
            // The first argument is fixed at 3, and the retry below passes the same value.
            val result = apiService.ackMessages(3, id, request)
            // ❌ 1. HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 2. SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                val retry = apiService.ackMessages(3, id, request)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }
            SimpleResponse(res, null)

        } catch (e: Exception) {
            // ❌ 3. EXCEPTION
            Log.e("SmpApiClient", "API Call Exception", e)

            SimpleResponse(
                null,
                ErrorResponse(201)
            )
        }
    }

    /**
     * Same flow. packet is a Long here, unlike the String and Int packets elsewhere.
     */
    suspend fun fetchMessagesSince(packet: Long, id: Int): SimpleResponse<GetMessageResponse> {
        return try {
            val result = apiService.fetchMessagesSince(packet, id)
            // ❌ 1. HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 2. SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                val retry = apiService.fetchMessagesSince(packet, id)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }
            SimpleResponse(res, null)
        } catch (e: Exception) {
            // ❌ 3. EXCEPTION
            Log.e("SmpApiClient", "API Call Exception", e)

            SimpleResponse(
                null,
                ErrorResponse(201)
            )
        }
    }

    suspend fun fetchHistory(id: Int, type: Int, packet: String?): SimpleResponse<GetMessagesResponse> {
        return try {
            // ApiService takes (type, id, packet), which differs from this function's parameter
            // order. The retry uses the same order.
            val result = apiService.fetchHistory(type, id, packet)

            // ❌ 1. HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 2. SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                // This local shadows the login function inside this block. Any further call to
                // login() here would fail to compile until the local is renamed.
                val login = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (login.errorCode != 0) {
                    // ❌ LOGIN FAILED → FIRST RESPONSE
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY API
                val retry = apiService.fetchHistory(type, id, packet)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    // ❌ RETRY FAILED → FIRST RESPONSE
                    SimpleResponse(res, null)
                }
            }
            SimpleResponse(res, null)
        } catch (e: Exception) {
            // ❌ 3. EXCEPTION
            Log.e("SmpApiClient", "API Call Exception", e)

            SimpleResponse(
                null,
                ErrorResponse(201)
            )
        }
    }

    /**
     * No arguments, so the retry is an identical request.
     */
    suspend fun fetchSettings(): SimpleResponse<GetPresenceMenuResponse> {
        return try {
            val result = apiService.fetchSettings()
            // ❌ 1. HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }
            val res = result.body()
            // 🔁 2. SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val login = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (login.errorCode != 0) {
                    // ❌ LOGIN FAILED → FIRST RESPONSE
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY API
                val retry = apiService.fetchSettings()

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    // ❌ RETRY FAILED → FIRST RESPONSE
                    SimpleResponse(res, null)
                }
            }
            SimpleResponse(res, null)
        } catch (e: Exception) {
            // ❌ 3. EXCEPTION
            Log.e("SmpApiClient", "API Call Exception", e)

            SimpleResponse(
                null,
                ErrorResponse(201)
            )
        }
    }

    /**
     * Takes the same request type as registerDevice but calls a different ApiService method, with
     * the same re-login flow.
     */
    suspend fun updateDevice(body: UpdateDeviceRequest): SimpleResponse<GetDeviceResponse> {
        return try {
            val result = apiService.updateDevice(body)
            // ❌ 1. HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }
            val res = result.body()
            // 🔁 2. SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val login = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (login.errorCode != 0) {
                    // ❌ LOGIN FAILED → FIRST RESPONSE
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY API
                val retry = apiService.updateDevice(body)
                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    // ❌ RETRY FAILED → FIRST RESPONSE
                    SimpleResponse(res, null)
                }
            }
            SimpleResponse(res, null)
        } catch (e: Exception) {
            // ❌ 3. EXCEPTION
            Log.e("SmpApiClient", "API Call Exception", e)

            SimpleResponse(
                null,
                ErrorResponse(201)
            )
        }
    }

    /**
     * Same flow. The retry uses the same packet value.
     */
    suspend fun fetchGroup(packet: String): SimpleResponse<GetUserResponse> {
        return try {
            val result = apiService.fetchGroup(packet)

            // ❌ 1. HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 2. SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                val login = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                if (login.errorCode != 0) {
                    // ❌ LOGIN FAILED → FIRST RESPONSE
                    return SimpleResponse(res, null)
                }

                // 🔁 RETRY API
                val retry = apiService.fetchGroup(packet)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    // ❌ RETRY FAILED → FIRST RESPONSE
                    SimpleResponse(res, null)
                }
            }
            SimpleResponse(res, null)
        } catch (e: Exception) {
            // ❌ 3. EXCEPTION
            Log.e("SmpApiClient", "API Call Exception", e)

            SimpleResponse(
                null,
                ErrorResponse(201)
            )
        }
    }
}
