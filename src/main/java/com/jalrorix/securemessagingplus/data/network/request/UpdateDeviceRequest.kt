/*
 * Moshi request body describing a device, where the Kotlin names map to Device-prefixed JSON keys.
 * Only vendorId is required: id defaults to 0, type to 3, and the rest to null.
 */
package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UpdateDeviceRequest(
    @Json(name = "DeviceId")
    val id: Int = 0,

    @Json(name = "DeviceName")
    val name: String? = null,

    @Json(name = "DeviceType")
    val type: Int = 3,

    @Json(name = "VendorId")
    val vendorId: String,

    @Json(name = "NotificationToken")
    val notificationToken: String? = null
)
