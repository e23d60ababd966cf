package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as o_2

/**
 * Kept from shrinking, so class and member names survive release builds.
 */
@Keep
data class AckWipeResponse(
    @o_2(name = "ErrorCode") val errorCode: Int,
) : BaseResponse() {
    override val stlErrorCode get() = errorCode
    override val isSuccessful get() = errorCode == 0
}
