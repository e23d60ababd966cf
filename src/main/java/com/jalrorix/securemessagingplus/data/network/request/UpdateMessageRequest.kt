/*
 * Carries a message update as JSON, with each property written under its Moshi @Json key. Only
 * messageType and statusFlag lack defaults; messageId defaults to 0 and the rest default to null.
 */
package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

/**
 * Some keys differ from their property names: expirationFlag is sent as "ApplicationOptions" and
 * stlMessageId as "JalrorixMessageId".
 */
@Keep
data class UpdateMessageRequest(

    @Json(name = "MessageId") val messageId: Long = 0,

    @Json(name = "MessageType") val messageType:Int,

    @Json(name = "FromUser") val fromUser: String? = null,

    @Json(name = "ToUser") val toUser: String? = null,

    @Json(name = "Status") val statusFlag: Int,

    @Json(name = "ApplicationOptions") val expirationFlag: Int? = null,

    @Json(name = "OriginalMessageId") val originalMessageId: Long? = null,

    @Json(name = "CreationDateUtc") val creationDate: Date? = null,

    @Json(name = "ExpirationDateUtc") val expirationDate: Date? = null,

    @Json(name = "JalrorixMessageId") val stlMessageId: Long? = null,

    @Json(name = "JalrorixFormType") val stlFormType: Int? = null,

    @Json(name = "ToUserId") val toUserId: Long? = null,

    @Json(name = "IsGroupMsg") val isGroup: Int?  = null,

    @Json(name = "Content") val content: ContentRequest? = null
)
