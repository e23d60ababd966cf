/*
 * Maps an expired-messages reply carrying an error code, the server time and an ID list. Without a
 * server time, syncDate falls back to the local clock at construction, and only error code 0
 * counts as success.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class GetExpiredMessagesResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "ServerUniversalTime")
    val syncDate: Date = Date(),
    @Json(name = "IdList")
    val expiredList: ExpiredListResponse? = null
) : BaseResponse() {
    override val stlErrorCode: Int
        get() = errorCode

    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
