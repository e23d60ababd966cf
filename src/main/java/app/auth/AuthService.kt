/*
 * Reads the stored login back for a new login attempt and removes it again, both through the
 * app-wide default preferences shared with any other component that uses them.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.api.UserCredentials

/**
 * The user name and password of the last successful login, kept under "user" and "pass" in the
 * app's default preferences (RemoteRepository writes them). SmpApiClient logs in again with them
 * when the server answers 202.
 */
class AuthService(context: Context) {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Null when either value is missing. */
    fun getCredentials(): UserCredentials? {
        // Either key missing gives null at once, e.g. a stored user with no stored pass.
        val username = preferences.getString("user", null) ?: return null
        val password = preferences.getString("pass", null) ?: return null
        return UserCredentials(username, password)
    }

    /**
     * One edit removes both keys, so readers never see only one of the pair gone.
     */
    fun clear() = preferences.edit {
        remove("user")
        remove("pass")
    }
}
