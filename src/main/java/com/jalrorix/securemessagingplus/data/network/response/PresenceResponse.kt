package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField

/**
 * This is a plain class, not a data class, so equality is by reference.
 */
@Keep
class PresenceResponse (
    @JsonField(name = "PresenceId") val id: Long,
    @JsonField(name = "Presence") val description: String
)
