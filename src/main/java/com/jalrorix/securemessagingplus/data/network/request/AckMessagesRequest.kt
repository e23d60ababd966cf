package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import json.JsonField

/**
 * Sent under the key "List"; ids go as given, with no empty or duplicate check.
 */
@Keep
data class AckMessagesRequest(
    @JsonField(name = "List")
    val messageIds: List<Long>
)
