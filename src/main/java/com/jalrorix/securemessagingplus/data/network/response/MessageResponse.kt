package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField
import java.util.Date

/**
 * Only Content, OriginalMessageId, JalrorixMessageId and JalrorixFormType are nullable, and only the
 * last three have default values. The JSON key ApplicationOptions is read into expireFlag.
 */
@Keep
data class MessageResponse
constructor(
    @JsonField(name = "MessageType") val messageType: Int,
    @JsonField(name = "FromUser") val fromUsername: String,
    @JsonField(name = "ToUser") val toUsername: String,
    @JsonField(name = "IsGroupMsg") val isGroup: Boolean,

    @JsonField(name = "Content") val content: ContentResponse?,
    @JsonField(name = "Status") val status: Int,

    @JsonField(name = "OriginalMessageId") val originalMessageId: Long? = null,

    @JsonField(name = "JalrorixMessageId") val stlMessageId: Long? = null,
    @JsonField(name = "JalrorixFormType") val stlFormType: Int? = null,
    @JsonField(name = "ApplicationOptions") val expireFlag: Int,

    @JsonField(name = "CreationDateUtc") val creationDate: Date,
    @JsonField(name = "ExpirationDateUtc") val expirationDate: Date,
    @JsonField(name = "MessageId") val messageId: Long,
    @JsonField(name = "FromUserId") val fromUserId: Long,
    @JsonField(name = "ToUserId") val toUserId: Long

)
