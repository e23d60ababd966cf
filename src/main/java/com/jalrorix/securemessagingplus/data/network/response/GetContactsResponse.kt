/*
 * Maps a contacts reply from the JSON keys ErrorCode and ContactList, and counts it as successful
 * only when the error code equals 0.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class GetContactsResponse(
    @Json(name = "ErrorCode")
    val errorCode: Int,
    @Json(name = "ContactList")
    val contactList: List<ContactResponse> = emptyList()
) : BaseResponse(){
    override val stlErrorCode: Int
        get() = errorCode
    override val isSuccessful: Boolean get() {
        return errorCode == 0
    }
}
