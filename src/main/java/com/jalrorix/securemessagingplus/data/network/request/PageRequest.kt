/*
 * Moshi paging request body. By default it asks for page 1 with a page size of 99999.
 */
package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PageRequest(
    @Json(name = "Page")
    val page: Int = 1,
    @Json(name = "PageSize")
    val pageSize: Int = 99999

)
