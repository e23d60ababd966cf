package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as o_2
import java.util.Date

@Keep
data class DeviceResponse(
    @o_2(name = "DeviceId") val id: Int,
    @o_2(name = "NotificationToken") val token: String,
    @o_2(name = "Wipe") val wipe: Boolean,
    @o_2(name = "LastSyncDate") val lastSyncDate: Date?
)
