/*
 * Maps a single-message reply whose message stays null when it is not supplied, and judges success
 * only by error code 0.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GetMessageResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "Message")
    val message: MessageResponse? = null
) : BaseResponse(){
    override val stlErrorCode: Int
        get() = errorCode
    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
