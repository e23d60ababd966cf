/*
 * Maps a message-list reply carrying the server time and the messages. Missing fields default to
 * the local clock at construction and to an empty list, and only error code 0 counts as success.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class GetMessagesResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "ServerUniversalTime")
    val syncDate: Date = Date(),
    @Json(name = "MessageList")
    val messageList: List<MessageResponse> = emptyList()
) : BaseResponse(){
    override val stlErrorCode: Int
        get() = errorCode
    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
