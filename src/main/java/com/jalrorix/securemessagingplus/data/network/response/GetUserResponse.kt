/*
 * Maps a user reply whose server time and user may both be null, unlike the other sync replies,
 * which default the time to the local clock. Success means error code 0.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class GetUserResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "ServerUniversalTime")
    val syncDate: Date? = null,
    @Json(name = "User")
    val userInfo: UserResponse? = null
) : BaseResponse(){
    override val stlErrorCode: Int
        get() = errorCode
    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
