package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField

/**
 * PresenceMenu defaults to an empty list. ScreenName is read into displayName here, not screenName
 * as in GroupResponse.
 */
@Keep
data class UserResponse(
    @JsonField(name = "ScreenName") val displayName: String,
    @JsonField(name = "UserId") val userId: Long,
    @JsonField(name = "UserName") val username: String,

    @JsonField(name = "PresenceId") val presenceId: Long,
    @JsonField(name = "PresenceMenu") val presenceList: List<PresenceResponse>  = emptyList(),

    @JsonField(name = "Options") val options: Int,
)
