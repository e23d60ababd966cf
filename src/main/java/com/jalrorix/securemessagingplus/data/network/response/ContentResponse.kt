package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as o_2

@Keep
data class ContentResponse(
    @o_2(name = "ContentId") val id: Int,
    @o_2(name = "Content") val content: String,
    @o_2(name = "AttachmentSize") val attachmentSize: Int,
    @o_2(name = "AttachmentFileName") val attachmentFileName: String?,
    @o_2(name = "AttachmentContent") val attachmentContent: String?
)
