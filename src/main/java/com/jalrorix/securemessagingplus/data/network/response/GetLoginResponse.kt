/*
 * Maps a login reply carrying a token and a device ID. Without a device ID it defaults to -1, and
 * only error code 0 counts as success.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GetLoginResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "Token")
    val token: String = "",
    @Json(name = "DeviceId")
    val deviceId: Int = -1
) : BaseResponse(){
    override val stlErrorCode: Int
        get() = errorCode
    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
