/*
 * Builds the settings screen from one of two preference XML resources, chosen by platform level.
 * Preference storage goes through a PreferenceChangeHandler data store rather than directly to
 * SharedPreferences. After inflation, up to five preferences get click handlers, and two
 * activity-result launchers are registered when the fragment is constructed.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import android.content.SharedPreferences
import android.os.Build
import androidx.preference.Preference
import app.preferences.PreferenceChangeHandler
import app.ui.ActivityContractFactory
import app.ui.SettingsClickListener

class SettingsFragment : PreferenceFragmentCompat() {
    lateinit var preferences: SharedPreferences

    /**
     * Registered in a field initializer, so this runs before the fragment is created, as
     * registerForActivityResult requires.
     */
    val tonePickerLauncher = registerForActivityResult(ActivityContractFactory(0), SettingsClickListener(this, 0))

    val imagePickerLauncher = registerForActivityResult(ActivityContractFactory(0), SettingsClickListener(this, 1))

    val preferenceChangeListener = PreferenceChangeHandler(9, this)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireActivity()
        // Settings are read from the default preferences file.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences = sharedPreferences
        val manager = preferenceManager
        // Set before inflation so the preferences created from XML read and write through this
        // data store.
        manager.preferenceDataStore = preferenceChangeListener
        // Android 8.0 (API 26) and later get the first resource, older versions the second.
        val xmlRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 2132213765 else 2132213764
        setPreferencesFromResource(xmlRes, rootKey)
        val appTone: Preference? = findPreference("appTone")
        // A key missing from the chosen XML makes findPreference return null, and that handler is
        // simply not set.
        if (appTone != null) {
            appTone.onPreferenceClickListener = SettingsClickListener(this, 2)
        }
        val bgNote: Preference? = findPreference("bgNote")
        if (bgNote != null) {
            bgNote.onPreferenceClickListener = SettingsClickListener(this, 3)
        }
        val notificationTone: Preference? = findPreference("notificationTone")
        if (notificationTone != null) {
            notificationTone.onPreferenceClickListener = SettingsClickListener(this, 4)
        }
        val pinPrefSet: Preference? = findPreference("pinPrefSet")
        if (pinPrefSet != null) {
            pinPrefSet.onPreferenceClickListener = SettingsClickListener(this, 5)
        }
        val licenseActivity: Preference? = findPreference("licenseActivity")
        if (licenseActivity != null) {
            licenseActivity.onPreferenceClickListener = SettingsClickListener(this, 6)
        }
    }
}
