/*
 * Holds the ids of expired messages sent by the server.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ExpiredListResponse(
    @Json(name = "List") val messageIds: List<Long> = emptyList()
)
