/*
 * Moshi request body that sends a single presence id under the key "PresenceId".
 */
package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SetPresenceRequest(
    @Json(name = "PresenceId")
    val presenceId: Long
)
