/*
 * Maps a content record from JSON: the message text plus optional attachment details.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ContentResponse(
    @Json(name = "ContentId") val id: Int,
    @Json(name = "Content") val content: String,
    @Json(name = "AttachmentSize") val attachmentSize: Int,
    @Json(name = "AttachmentFileName") val attachmentFileName: String?,
    @Json(name = "AttachmentContent") val attachmentContent: String?
)
