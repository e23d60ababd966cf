/*
 * Backs the settings preferences with the fragment's SharedPreferences. Reads come straight from
 * it, and each write goes through a new editor that is saved with apply.
 */
package app.preferences

import androidx.preference.PreferenceDataStore
import com.jalrorix.securemessagingplus.ui.fragments.SettingsFragment

/**
 * The settings screen's preference store (kind 9): the default preferences that the fragment
 * opened. A list's value that the app has since read back as an int (PreferenceUtils.getIntPreference,
 * for pinDelay and reminderFreq) reads here as the list's string again.
 */
class PreferenceChangeHandler(private val kind: Int, private val fragment: SettingsFragment) : PreferenceDataStore() {
    /**
     * Example: an Int 30 stored under the key reads back as "30". A missing key or a null value
     * gives defValue.
     */
    override fun getString(key: String, defValue: String?): String? = fragment.preferences.all[key]?.toString() ?: defValue

    override fun putString(key: String, value: String?) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getString that follows already sees the new value.
        fragment.preferences.edit().putString(key, value).apply()
    }

    /**
     * SharedPreferences.getBoolean throws a ClassCastException when the key holds a value that is
     * not a Boolean.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean = fragment.preferences.getBoolean(key, defValue)

    override fun putBoolean(key: String, value: Boolean) {
        fragment.preferences.edit().putBoolean(key, value).apply()
    }
}
