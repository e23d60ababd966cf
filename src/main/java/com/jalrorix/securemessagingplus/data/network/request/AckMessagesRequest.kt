/*
 * Moshi request body that sends a list of message ids under the JSON key "List".
 */
package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class AckMessagesRequest(
    @Json(name = "List")
    val messageIds: List<Long>
)
