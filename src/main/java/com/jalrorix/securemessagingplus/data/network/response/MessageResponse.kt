package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

/**
 * Only Content, OriginalMessageId, JalrorixMessageId and JalrorixFormType are nullable, and only the
 * last three have default values. The JSON key ApplicationOptions is read into expireFlag.
 */
@Keep
data class MessageResponse
constructor(
    @Json(name = "MessageType") val messageType: Int,
    @Json(name = "FromUser") val fromUsername: String,
    @Json(name = "ToUser") val toUsername: String,
    @Json(name = "IsGroupMsg") val isGroup: Boolean,

    @Json(name = "Content") val content: ContentResponse?,
    @Json(name = "Status") val status: Int,

    @Json(name = "OriginalMessageId") val originalMessageId: Long? = null,

    @Json(name = "JalrorixMessageId") val stlMessageId: Long? = null,
    @Json(name = "JalrorixFormType") val stlFormType: Int? = null,
    @Json(name = "ApplicationOptions") val expireFlag: Int,

    @Json(name = "CreationDateUtc") val creationDate: Date,
    @Json(name = "ExpirationDateUtc") val expirationDate: Date,
    @Json(name = "MessageId") val messageId: Long,
    @Json(name = "FromUserId") val fromUserId: Long,
    @Json(name = "ToUserId") val toUserId: Long

)
