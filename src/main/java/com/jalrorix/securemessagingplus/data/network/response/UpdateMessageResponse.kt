package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField

@Keep
data class UpdateMessageResponse constructor(
    @JsonField(name = "ErrorCode") val errorCode: Int,
    @JsonField(name = "Message") val message: MessageResponse? = null
):BaseResponse() {
    override val stlErrorCode: Int get() = errorCode
    /**
     * Success checks only ErrorCode, so Message may still be null when this is true.
     */
    override val isSuccessful get() = errorCode == 0
}
