/*
 * Carries a password change as JSON, with userId sent under the "UserName" key.
 */
package com.jalrorix.securemessagingplus.data.network.request

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UpdatePasswordRequest(
    @Json(name = "UserName")val userId: String,
    @Json(name = "CurrentPassword")val currentPassword: String,
    @Json(name = "NewPassword") val newPassword: String,
)
