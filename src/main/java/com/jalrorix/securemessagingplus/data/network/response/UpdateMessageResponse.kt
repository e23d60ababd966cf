/*
 * Reads an update reply that carries ErrorCode and a Message that may be null and is null by
 * default.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UpdateMessageResponse constructor(
    @Json(name = "ErrorCode") val errorCode: Int,
    @Json(name = "Message") val message: MessageResponse? = null
):BaseResponse() {
    override val stlErrorCode: Int get() = errorCode
    /**
     * Only an errorCode of zero counts as success.
     */
    override val isSuccessful get() = errorCode == 0
}
