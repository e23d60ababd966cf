package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * JSON keys come from the @Json names, so GroupName is read into name.
 */
@Keep
data class GroupResponse(
    @Json(name = "GroupId") val id: Long,
    @Json(name = "GroupName") val name: String,
    @Json(name = "ScreenName") val screenName: String,
    @Json(name = "Members") val members: String,
    @Json(name = "Options") val options: Int,
    @Json(name = "OwnerUserName") val ownerName: String
)
