/*
 * A generic reply that carries only an error code and reports success through BaseResponse.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ErrorResponse(
    @Json(name = "ErrorCode") val errorCode: Int
) : BaseResponse() {
    override val stlErrorCode get() = errorCode
    /**
     * Success means the code equals 0.
     */
    override val isSuccessful get() = errorCode == 0
}
