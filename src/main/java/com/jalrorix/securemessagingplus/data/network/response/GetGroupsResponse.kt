/*
 * Maps a groups reply from the keys ErrorCode and GroupList, with the list defaulting to empty,
 * and treats only error code 0 as success.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GetGroupsResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "GroupList")
    val groupList: List<GroupResponse> = emptyList()
) : BaseResponse(){
    override val stlErrorCode: Int
        get() = errorCode
    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
