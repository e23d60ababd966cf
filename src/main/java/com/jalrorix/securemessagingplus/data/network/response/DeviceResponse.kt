/*
 * Maps a device record from JSON: the notification token, a wipe flag and an optional last sync
 * date.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class DeviceResponse(
    @Json(name = "DeviceId") val id: Int,
    @Json(name = "NotificationToken") val token: String,
    @Json(name = "Wipe") val wipe: Boolean,
    @Json(name = "LastSyncDate") val lastSyncDate: Date?
)
