package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as o_2

/**
 * Not a BaseResponse, so it carries no error code or success flag.
 */
@Keep
data class ContactPresenceResponse(
    @o_2(name = "PresenceId") val id: Int,
    @o_2(name = "Presence") val description: String,
    @o_2(name = "Subscriber") val subscriber: String,
    @o_2(name = "SubscriberId") val subscriberId: Long
)
