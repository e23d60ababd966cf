/*
 * The settings screen, opened through the activity's nav controller, works with the default shared
 * preferences that the tests also read. A tone chosen in the system ringtone picker is written to
 * "appTone". The "pinDelay" list and the integer reader agree on the same stored string. The
 * licences item starts the licences activity. Each test opens the screen first with openSettings,
 * so that findPreference has a fragment to search.
 */
package com.jalrorix.securemessagingplus.ui.lists

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.content.edit
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import app.util.PreferenceUtils
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.ScreenTestBase
import com.jalrorix.securemessagingplus.ui.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The settings screen: a tone picked in the system picker is stored; the PIN delay reads as the app left it. */
class SettingsScreenTest : ScreenTestBase() {
    /**
     * These are the same default preferences the settings fragment writes to, so the tests can
     * check stored values without going through the UI.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Navigates to the settings destination, waits until the nav controller reports it, then
     * returns the shown fragment; it throws if the lookups fail.
     */
    private fun openSettings(): SettingsFragment {
        activity.navController.navigate(R.id.settingsFragment)
        waitFor { destination() == R.id.settingsFragment }
        return screen()
    }

    @Test
    fun theAppToneIsPickedAndStored() {
        val settings = openSettings()
        val appTone = settings.findPreference<androidx.preference.Preference>("appTone")!!
        // Clicking the tone item should start the picker for a result, and Robolectric records
        // that start instead of running it.
        appTone.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)

        // Any content Uri will do here; the test only checks that its string form is what gets
        // stored.
        val tone = Uri.parse("content://media/internal/audio/media/7")
        // The picked Uri goes back to the activity under the picker's own intent, so the result
        // reaches the request the click made.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        // The write happens on the result path rather than at once, so the test polls until the
        // stored string equals the Uri.
        waitFor { prefs.getString("appTone", null) == tone.toString() }
    }

    @Test
    fun thePinDelayTheLockCheckReadAsAnIntStillShowsInItsList() {
        // The delay is stored as a string, the form a ListPreference keeps, before anything reads
        // it as a number.
        prefs.edit { putString("pinDelay", "300") }
        // The lock check (MainActivity.onResume) reads the delay this way and stores it back as an int.
        assertEquals(300, PreferenceUtils.getIntPreference(prefs, "pinDelay", 0))

        // The list must still match the stored string "300" to one of its entries after the
        // integer read above.
        val pinDelay = openSettings().findPreference<ListPreference>("pinDelay")!!
        assertEquals("300", pinDelay.value)
        // Setting the list's value writes the string "60", which the integer reader then parses to
        // 60.
        pinDelay.value = "60"
        assertEquals(60, PreferenceUtils.getIntPreference(prefs, "pinDelay", 0))
    }

    @Test
    fun theLicencesItemOpensTheLicencesScreen() {
        openSettings().findPreference<androidx.preference.Preference>("licenseActivity")!!.performClick()
        // The licences item starts OssLicensesMenuActivity from Google's oss-licenses library;
        // only its class name is checked.
        assertEquals("com.google.android.gms.oss.licenses.OssLicensesMenuActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
