/*
 * Maps one contact record from JSON, linking the owner and recipient user ids to the recipient's
 * user name and screen name.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ContactResponse(
    @Json(name = "OwnerUserId") val ownerId: Long,
    @Json(name = "RecipientUserId") val contactId: Long,
    @Json(name = "UserName") val username: String,
    @Json(name = "ScreenName") val displayName: String,
    @Json(name = "Presence") val presence: String?,
)
