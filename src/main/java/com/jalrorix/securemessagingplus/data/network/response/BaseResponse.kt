/*
 * Gives each reply type that carries a status an error code and a success flag. Being sealed, its
 * subclasses are fixed at compile time.
 */
package com.jalrorix.securemessagingplus.data.network.response

import androidx.annotation.Keep

@Keep
sealed class BaseResponse {
    abstract val stlErrorCode: Int
    abstract val isSuccessful: Boolean
}
