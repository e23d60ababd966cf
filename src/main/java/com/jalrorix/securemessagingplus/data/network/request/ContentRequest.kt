/*
 * Moshi request body for sending text content with an optional attachment. Only content is
 * required: contentId and attachmentSize default to 0, and the attachment fields default to null.
 */
package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ContentRequest(
    @Json(name = "ContentId")
    val contentId: Int = 0,

    @Json(name = "Content")
    val content: String,

    @Json(name = "AttachmentSize")
    val attachmentSize: Int = 0,

    @Json(name = "AttachmentContent")
    val attachmentContent: String? = null,

    @Json(name = "AttachmentFileName")
    val attachmentFileName: String? = null
)
