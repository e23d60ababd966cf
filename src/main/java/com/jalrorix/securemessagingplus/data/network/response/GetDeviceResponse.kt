/*
 * Maps a device reply from the keys ErrorCode and Device. The device stays null when it is not
 * supplied, and only error code 0 counts as success.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GetDeviceResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "Device")
    val deviceInfo: DeviceResponse? = null
) : BaseResponse() {
    override val stlErrorCode: Int
        get() = errorCode

    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
