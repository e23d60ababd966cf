/*
 * Maps a presence-menu reply from the JSON key PresenceMenuList into a list that defaults to
 * empty, and treats only error code 0 as success.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GetPresenceMenuResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "PresenceMenuList")
    val presenceList: List<PresenceResponse> = emptyList()
) : BaseResponse(){
    override val stlErrorCode: Int
        get() = errorCode
    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
