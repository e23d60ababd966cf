package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField

/**
 * JSON keys come from the JsonField names, so GroupName is read into name.
 */
@Keep
data class GroupResponse(
    @JsonField(name = "GroupId") val id: Long,
    @JsonField(name = "GroupName") val name: String,
    @JsonField(name = "ScreenName") val screenName: String,
    @JsonField(name = "Members") val members: String,
    @JsonField(name = "Options") val options: Int,
    @JsonField(name = "OwnerUserName") val ownerName: String
)
