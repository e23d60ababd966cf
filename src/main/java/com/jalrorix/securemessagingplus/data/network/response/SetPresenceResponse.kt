/*
 * Reads a set-presence reply's ErrorCode and exposes it through BaseResponse's members.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SetPresenceResponse(@Json(name = "ErrorCode") val errorCode: Int):BaseResponse () {
    override val stlErrorCode: Int get() = errorCode
    /**
     * Only an errorCode of zero counts as success.
     */
    override val isSuccessful get() = errorCode == 0
}
