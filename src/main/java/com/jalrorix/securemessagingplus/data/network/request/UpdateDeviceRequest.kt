package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField

/**
 * vendorId is the only required field; id defaults to 0 and type to 3.
 */
@Keep
data class UpdateDeviceRequest(
    @JsonField(name = "DeviceId")
    val id: Int = 0,

    @JsonField(name = "DeviceName")
    val name: String? = null,

    @JsonField(name = "DeviceType")
    val type: Int = 3,

    @JsonField(name = "VendorId")
    val vendorId: String,

    @JsonField(name = "NotificationToken")
    val notificationToken: String? = null
)
