/*
 * Wraps the ApiService interface that Retrofit generates so that each call returns a
 * SimpleResponse instead of a raw Response, and repeats a call after logging in again when the
 * server reports session code 202. login sends the credentials and writes the token into
 * TokenStore: it saves the token on a successful login and clears it on an HTTP failure. Every
 * other method follows the same path. It calls the service, parses the error body through the
 * lazily built converter on an HTTP failure, and on a 202 body reads the stored credentials from
 * AuthService, calls login, and repeats the same service call once. Any exception along the way is
 * logged and becomes ErrorResponse(201). The class writes to TokenStore but never reads from it.
 */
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

class SmpApiClient(
    val retrofit: Retrofit,
    private val tokenInterface: TokenStore,
    private val authInterface: AuthService
) {

    // Converter for error bodies
    private val errorConverter: Converter<ResponseBody, ErrorResponse> by lazy {
        // Retrofit picks a converter for ErrorResponse from its registered converter factories;
        // the empty annotation array means no annotations affect that choice. Because the property
        // is lazy, the lookup runs on the first failed HTTP response. If it throws, it throws
        // inside parseError's try, and parseError returns null.
        retrofit.responseBodyConverter(ErrorResponse::class.java, arrayOfNulls(0))
    }

    /**
     * This instance is shared by every wrapper method below. Because it is public, callers can
     * also call endpoints on it directly, and those calls get neither the re-login step nor the
     * exception handling.
     */
    val apiService: ApiService by lazy {
        // The service proxy is built on the first access to apiService and is not built at
        // construction.
        retrofit.create(ApiService::class.java)
    }

    /**
     * Turns the error body of a non-2xx response into an ErrorResponse. It returns null when the
     * response has no error body or when conversion throws, for example when the body does not
     * match the ErrorResponse shape. Wrapper callers then return a SimpleResponse with no body and
     * a null error, and login falls back to code 100.
     */
    private fun parseError(raw: Response<*>): ErrorResponse? {
        return try {
            // An OkHttp ResponseBody stream can be read only once, so each response should be
            // passed through this at most once.
            raw.errorBody()?.let { body -> errorConverter.convert(body) }
        } catch (e: Exception) {
            // The failure is printed and swallowed and never rethrown, so a malformed error body
            // never reaches a caller's catch block and never turns into the 201 error.
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike the wrappers, login has no try. An exception from the call propagates to the caller.
     * When login runs inside a wrapper's re-login step, that wrapper's catch turns the exception
     * into ErrorResponse(201).
     */
    suspend fun login(request: LoginRequest): GetLoginResponse {
        val raw = apiService.login(request)

        return if (raw.isSuccessful) {
            // A successful HTTP status is assumed to carry a body; if it does not, !! throws a
            // NullPointerException out of login.
            val response = raw.body()!!
            // A token is stored only when both checks pass. A 2xx response with a nonzero
            // errorCode, or with an empty token, leaves the previously stored token in place.
            if (response.errorCode == 0 && response.token.isNotEmpty()) {
                tokenInterface.saveToken(response.token)
            }
            // The server's response is returned as it is, whatever its errorCode, so callers such
            // as the re-login steps below check errorCode themselves.
            response
        } else {
            // Any non-2xx status clears the stored token before the error is parsed, so a rejected
            // login leaves TokenStore without a token.
            tokenInterface.saveToken(null)
            val error = parseError(raw)
            // For example, an HTTP 401 whose error body has errorCode 3 yields
            // GetLoginResponse(3), while an empty or unparsable error body yields 100. Both values
            // are nonzero, so every re-login step treats them as a failed login.
            GetLoginResponse(error?.errorCode ?: 100)
        }
    }

    suspend fun setPresence(body: SetPresenceRequest): SimpleResponse<SetPresenceResponse> {
        return try {
            // First attempt. Everything from here to the retry runs inside the try, so a thrown
            // exception ends up in the catch at the bottom.
            val result = apiService.setPresence(body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                // An HTTP failure returns no body and the parsed error, which may be null. No
                // re-login is tried here, even for an authorization status, because only a body
                // code of 202 triggers it.
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            // body() can be null for a 2xx response with an empty body. A null value fails the
            // BaseResponse check below, so it skips re-login and the method returns
            // SimpleResponse(null, null).
            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                // Credentials are read from AuthService only when the session has expired. If none
                // are stored, the 202 body goes back with no error, and the caller must notice
                // stlErrorCode itself.
                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                // login saves the new token into TokenStore before it returns, so the token is
                // written before the retry below is sent.
                val loginRes = login(
                    LoginRequest(
                        creds.username,
                        creds.password
                    )
                )

                // A nonzero errorCode covers both a server refusal and an HTTP failure during
                // login, since the latter yields the parsed code or 100. In both cases the
                // original 202 body is returned and no retry is made.
                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                // Retry
                val retry = apiService.setPresence(body)

                // There is exactly one retry. Its body is not checked for 202 again, so a second
                // expiry is handed to the caller and never loops back into login.
                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    // A failed retry returns the first response, which still carries 202, with a
                    // null error. The retry's own error body is never parsed, so the caller sees
                    // the session error and not the retry's HTTP error.
                    SimpleResponse(res, null)
                }
            }
            // Bodies with any other stlErrorCode, and bodies that are not a BaseResponse, pass
            // through unchanged with a null error. Callers inspect their own codes.
            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            // Any thrown exception, whether from the first call, login, the retry or a !! on an
            // empty body, produces the same ErrorResponse(201) with no body. Callers cannot tell
            // which step failed.
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    suspend fun updateDeviceToken(body: UpdateDeviceRequest): SimpleResponse<GetDeviceResponse> {
        return try {
            // Follows setPresence's flow step for step; only the service method and the response
            // type differ.
            val result = apiService.updateDeviceToken(body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            // The 202 signal arrives inside a 2xx body and not as an HTTP status. That is why the
            // isSuccessful check above cannot see it, and why the body's stlErrorCode is checked
            // instead.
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
                val retry = apiService.updateDeviceToken(body)

                // The retry sends the same UpdateDeviceRequest object, so any device token it
                // carries is sent a second time.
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
     * Same flow. The retry resends the same deviceId and body.
     */
    suspend fun updateMessageState(deviceId: Int, body: UpdateMessageRequest): SimpleResponse<UpdateMessageResponse> {
        return try {
            // deviceId is the first argument to the service here; ackMessages further down passes
            // it second.
            val result = apiService.updateMessageState(deviceId, body)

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

                // If login fails, the update has been sent once; if login succeeds, it is sent at
                // most twice in total.
                if (loginRes.errorCode != 0) {
                    return SimpleResponse(res, null)
                }

                val retry = apiService.updateMessageState(deviceId, body)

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
     * Same flow. The retry resends the same deviceId and body.
     */
    suspend fun updateMessage(deviceId: Int, body: UpdateMessageRequest): SimpleResponse<UpdateMessageResponse> {
        return try {
            // Uses the same UpdateMessageRequest type as updateMessageState but a different
            // service method. Apart from that method call, the flow is the same step for step.
            val result = apiService.updateMessage(deviceId, body)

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

                val retry = apiService.updateMessage(deviceId, body)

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
     * Same flow. Both username and body are sent again unchanged on the retry.
     */
    suspend fun changePassword(username: String, body: UpdatePasswordRequest): SimpleResponse<UpdateResponse> {
        return try {
            // The username argument is sent only to this endpoint.
            val result = apiService.changePassword(username, body)

            // ❌ HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                // Re-login uses the credentials stored in AuthService and not the username or body
                // passed to this call, so the session is renewed with whatever AuthService
                // returns.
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

                val retry = apiService.changePassword(username, body)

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
     * Same flow. The retry uses the same folder value.
     */
    suspend fun fetchUnreadCount(folder: Int): SimpleResponse<UpdateResponse> {
        return try {
            // The response is parsed as UpdateResponse, the same type changePassword returns.
            val result = apiService.fetchUnreadCount(folder)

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

                val retry = apiService.fetchUnreadCount(folder)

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
     * Same flow. The retry uses the same since value.
     */
    suspend fun fetchContactPresence(since: String?): SimpleResponse<GetContactPresenceResponse> {
        return try {
            // A null since value is passed to the service unchanged, both here and on the retry.
            val result = apiService.fetchContactPresence(since)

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
                val retry = apiService.fetchContactPresence(since)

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

    suspend fun fetchContacts(body: PageRequest): SimpleResponse<GetContactsResponse> {
        return try {
            // The same PageRequest object is sent on the retry, so the retry asks for the same
            // page and does not move on to the next one.
            val result = apiService.fetchContacts(body)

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
                val retry = apiService.fetchContacts(body)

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

    suspend fun fetchDevice(vendorId: String): SimpleResponse<GetDeviceResponse> {
        return try {
            // The fixed value 3 is always passed as the service's first argument, ahead of
            // vendorId, and the retry repeats it.
            val result = apiService.fetchDevice(3, vendorId)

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
                val retry = apiService.fetchDevice(3, vendorId)

                return if (retry.isSuccessful) {
                    SimpleResponse(retry.body()!!, null)
                } else {
                    SimpleResponse(res, null)
                }
            }

            // A body that is not a BaseResponse, including null, can never trigger re-login and is
            // returned here with a null error.
            SimpleResponse(res, null)

        } catch (e: Exception) {
            Log.e("SmpApiClient", "API Call Exception", e)
            SimpleResponse(null, ErrorResponse(201))
        }
    }

    /**
     * Same flow. The retry repeats deviceId and since in the same order.
     */
    suspend fun fetchExpiredMessages(deviceId: Int, since: String?): SimpleResponse<GetExpiredMessagesResponse> {
        return try {
            // deviceId and since are passed in the same order this method receives them.
            val result = apiService.fetchExpiredMessages(deviceId, since)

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
                val retry = apiService.fetchExpiredMessages(deviceId, since)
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

    suspend fun fetchGroups(body: PageRequest): SimpleResponse<GetGroupsResponse> {
        return try {
            // Takes the same PageRequest type as fetchContacts but calls a different endpoint.
            val result = apiService.fetchGroups(body)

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
                val retry = apiService.fetchGroups(body)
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

    suspend fun ackMessages(deviceId: Int, request: AckMessagesRequest): SimpleResponse<AckMessagesResponse> {
        return try {
            // Passes the fixed value 3 first and deviceId second, then the request; the retry at
            // the end repeats all three.
            val result = apiService.ackMessages(3, deviceId, request)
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

                // The retry sends the same AckMessagesRequest again, so the same set of
                // acknowledgements is sent a second time.
                val retry = apiService.ackMessages(3, deviceId, request)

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
     * Same flow. messageId is a Long here.
     */
    suspend fun fetchMessage(messageId: Long, deviceId: Int): SimpleResponse<GetMessageResponse> {
        return try {
            // messageId comes before deviceId in both the first call and the retry.
            val result = apiService.fetchMessage(messageId, deviceId)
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

                val retry = apiService.fetchMessage(messageId, deviceId)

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

    suspend fun fetchMessages(deviceId: Int, folder: Int, since: String?): SimpleResponse<GetMessagesResponse> {
        return try {
            // ApiService takes (folder, deviceId, since), which differs from this function's parameter
            // order. The retry uses the same order.
            val result = apiService.fetchMessages(folder, deviceId, since)

            // ❌ 1. HTTP FAILED
            if (!result.isSuccessful) {
                val error = parseError(result)
                return SimpleResponse(null, error)
            }

            val res = result.body()

            // 🔁 2. SESSION EXPIRED (202) → RE-LOGIN
            if (res is BaseResponse && res.stlErrorCode == 202) {

                val creds = authInterface.getCredentials() ?: return SimpleResponse(res, null)

                // The local val named login shadows the login function only after this
                // declaration. The call on the right-hand side still resolves to the member
                // function, so renaming either one changes nothing here.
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
                val retry = apiService.fetchMessages(folder, deviceId, since)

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

    suspend fun fetchPresenceMenu(): SimpleResponse<GetPresenceMenuResponse> {
        return try {
            // This endpoint takes no arguments, so the retry further down is an identical call.
            val result = apiService.fetchPresenceMenu()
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
                val retry = apiService.fetchPresenceMenu()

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
     * Takes the same request type as updateDeviceToken but calls a different ApiService method, with
     * the same re-login flow.
     */
    suspend fun updateDevice(body: UpdateDeviceRequest): SimpleResponse<GetDeviceResponse> {
        return try {
            // Takes the same request type as updateDeviceToken. The body object is reused
            // unchanged on the retry.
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
     * Same flow. The retry uses the same username value.
     */
    suspend fun fetchUser(username: String): SimpleResponse<GetUserResponse> {
        return try {
            // The username here only selects which user to fetch. Re-login still takes its
            // username from AuthService.
            val result = apiService.fetchUser(username)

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
                val retry = apiService.fetchUser(username)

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

            // The last wrapper ends the same way as all the others, with no body and an
            // ErrorResponse carrying 201.
            SimpleResponse(
                null,
                ErrorResponse(201)
            )
        }
    }
}
