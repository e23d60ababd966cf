/*
 * Moshi request body carrying a user name and password. Both are mutable vars, so they can be
 * changed after construction.
 */
package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class LoginRequest(
    @Json(name = "UserName")
    var userName: String,
    @Json(name = "Password")
    var password: String
)
