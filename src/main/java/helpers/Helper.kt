/*
 * Wraps a Context with its default SharedPreferences, fetched once at construction and reused by
 * every reader.
 */
package helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's default preferences, with the context they belong to. */
class Helper(val context: Context) {
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
