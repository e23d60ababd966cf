package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField

/**
 * Only content is required; with no attachment, size stays 0 and attachment fields stay null.
 */
@Keep
data class ContentRequest(
    @JsonField(name = "ContentId")
    val contentId: Int = 0,

    @JsonField(name = "Content")
    val content: String,

    @JsonField(name = "AttachmentSize")
    val attachmentSize: Int = 0,

    @JsonField(name = "AttachmentContent")
    val attachmentContent: String? = null,

    @JsonField(name = "AttachmentFileName")
    val attachmentFileName: String? = null
)
