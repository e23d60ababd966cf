package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as o_2

@Keep
data class ContactResponse(
    @o_2(name = "OwnerUserId") val ownerId: Long,
    @o_2(name = "RecipientUserId") val contactId: Long,
    @o_2(name = "UserName") val username: String,
    @o_2(name = "ScreenName") val displayName: String,
    @o_2(name = "Presence") val presence: String?,
)
