/*
 * Reads a user record from JSON, mapping ScreenName into displayName and PresenceMenu into the
 * list of presence choices.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UserResponse(
    @Json(name = "ScreenName") val displayName: String,
    @Json(name = "UserId") val userId: Long,
    @Json(name = "UserName") val username: String,

    @Json(name = "PresenceId") val presenceId: Long,
    @Json(name = "PresenceMenu") val presenceList: List<PresenceResponse>  = emptyList(),

    @Json(name = "Options") val options: Int,
)
