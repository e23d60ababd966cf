package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as o_2
import java.util.Date

@Keep
data class GetContactPresenceResponse(
    @o_2(name = "ErrorCode") val errorCode: Int = 0,
    @o_2(name = "PresenceList") val presenceList: List<ContactPresenceResponse> = emptyList(),
    @o_2(name = "Presence") val description: String? = null,
    @o_2(name = "PresenceId") val presenceId: Long = 0L,
    @o_2(name = "ServerUniversalTime") val syncDate: Date = Date()
) : BaseResponse() {
    override val stlErrorCode get() = errorCode
    override val isSuccessful get() = errorCode == 0
}
