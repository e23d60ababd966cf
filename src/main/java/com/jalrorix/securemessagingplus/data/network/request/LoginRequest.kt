package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonField

/**
 * Unlike the other requests, both fields are var, so they can change after construction.
 */
@Keep
data class LoginRequest(
    @JsonField(name = "UserName")
    var userName: String,
    @JsonField(name = "Password")
    var password: String
)
