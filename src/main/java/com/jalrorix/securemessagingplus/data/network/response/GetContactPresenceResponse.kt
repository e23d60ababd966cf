/*
 * Reply to a presence query. It holds an error code, the contacts' presence list, a single
 * presence id and text, and the server time. Every field has a default, so keys missing from the
 * JSON fall back to those values.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class GetContactPresenceResponse(
    @Json(name = "ErrorCode") val errorCode: Int = 0,
    @Json(name = "PresenceList") val presenceList: List<ContactPresenceResponse> = emptyList(),
    @Json(name = "Presence") val description: String? = null,
    @Json(name = "PresenceId") val presenceId: Long = 0L,
    @Json(name = "ServerUniversalTime") val syncDate: Date = Date()
) : BaseResponse() {
    override val stlErrorCode get() = errorCode
    /**
     * True only for error code 0, which is also the default when the key is missing.
     */
    override val isSuccessful get() = errorCode == 0
}
