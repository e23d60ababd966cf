/*
 * Holds one presence choice read from JSON, PresenceId into id and Presence into description.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class PresenceResponse (
    @Json(name = "PresenceId") val id: Long,
    @Json(name = "Presence") val description: String
)
