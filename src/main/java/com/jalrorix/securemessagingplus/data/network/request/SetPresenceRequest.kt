package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField

/**
 * Carries only the id; there is no default, so callers must pick one.
 */
@Keep
data class SetPresenceRequest(
    @JsonField(name = "PresenceId")
    val presenceId: Long
)
