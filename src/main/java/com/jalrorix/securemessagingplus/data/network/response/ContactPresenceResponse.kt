/*
 * One subscriber's presence entry, made of an id and a text. GetContactPresenceResponse carries a
 * list of these.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ContactPresenceResponse(
    @Json(name = "PresenceId") val id: Int,
    @Json(name = "Presence") val description: String,
    @Json(name = "Subscriber") val subscriber: String,
    @Json(name = "SubscriberId") val subscriberId: Long
)
