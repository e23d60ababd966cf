/*
 * Holds the error code returned when a wipe is acknowledged and reports it through the
 * BaseResponse contract.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class AckWipeResponse(
    @Json(name = "ErrorCode") val errorCode: Int,
) : BaseResponse() {
    override val stlErrorCode get() = errorCode
    /**
     * Success means the code equals 0, so callers can check every reply type the same way.
     */
    override val isSuccessful get() = errorCode == 0
}
