package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json as o_2

@Keep
data class ExpiredListResponse(
    @o_2(name = "List") val messageIds: List<Long> = emptyList()
)
