/*
 * Holds the error code from a message acknowledgement reply and reports it through the
 * BaseResponse contract.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class AckMessagesResponse(
    @Json(name = "ErrorCode") val errorCode: Int
) : BaseResponse() {
    override val stlErrorCode get() = errorCode
    /**
     * Only a code of exactly 0 counts as success; any other value fails.
     */
    override val isSuccessful get() = errorCode == 0
}
