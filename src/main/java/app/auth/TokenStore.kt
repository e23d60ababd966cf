/*
 * Stores and reads a single token under the "token" key of the default preferences.
 */
package app.auth

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * Keeps the login token the server hands out, in the app's default preferences. AuthInterceptor
 * sends it with every request.
 */
class TokenStore(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Read fresh on every access; null until a token is saved, and again after saveToken(null).
     */
    val token: String?
        get() = preferences.getString("token", null)

    /** A null token removes the stored one. */
    fun saveToken(token: String?) = preferences.edit { putString("token", token) }
}
