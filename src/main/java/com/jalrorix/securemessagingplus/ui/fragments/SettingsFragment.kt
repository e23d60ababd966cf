package com.jalrorix.securemessagingplus.ui.fragments

import B1.A_2
import B1.v_2
import B1.z_2
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.preferences.PreferenceChangeHandler
import app.ui.ActivityContractFactory
import app.ui.SettingsClickListener

class SettingsFragment : v_2() {
    lateinit var preferences: SharedPreferences

    val tonePickerLauncher = S(SettingsClickListener(this, 0), ActivityContractFactory(0))

    val imagePickerLauncher = S(SettingsClickListener(this, 1), ActivityContractFactory(0))

    val preferenceChangeListener = PreferenceChangeHandler(9, this)

    override fun c0(rootKey: String?) {
        val context = T()
        // Settings are read from a private preferences file whose name comes from A_2.a.
        val sharedPreferences = context.getSharedPreferences(A_2.a(context), Context.MODE_PRIVATE)
        preferences = sharedPreferences
        val manager = z0
        manager.d = preferenceChangeListener
        // API level picks the XML: O and later use the first resource, older releases the second.
        val xmlRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 2132213765 else 2132213764
        val inflaterContext = U()
        // The flag is held true only while the XML is inflated and attached, and is cleared after
        // pending edits are applied.
        manager.f = true
        val inflater = z_2(inflaterContext, manager)
        val xml = inflaterContext.resources.getXml(xmlRes)
        val group = try {
            inflater.c(xml)
        } finally {
            xml.close()
        }
        val screen = group as PreferenceScreen
        screen.l(manager)
        val editor = manager.e
        if (editor != null) {
            editor.apply()
        }
        manager.f = false
        var preference: Preference? = screen
        // A null key shows the whole screen. A key that matches nothing, or matches a non-screen
        // preference, throws.
        if (rootKey != null) {
            preference = screen.A(rootKey)
            if (preference !is PreferenceScreen) {
                throw IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen")
            }
        }
        val rootScreen = preference as PreferenceScreen?
        val currentManager = z0
        val current = currentManager.h
        // Setting the same root again does nothing. When the root changes, p() runs on the old
        // root first.
        if (rootScreen !== current) {
            if (current != null) {
                current.p()
            }
            currentManager.h = rootScreen
            if (rootScreen != null) {
                B0 = true
                if (C0) {
                    val handler = E0
                    // Message 1 is posted only if none is queued, so repeated calls never stack
                    // redraws.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget()
                    }
                }
            }
        }
        // Keys missing from the chosen XML return null, so listeners are attached only to the
        // preferences present.
        val appTone: Preference? = b0("appTone")
        if (appTone != null) {
            appTone.D = SettingsClickListener(this, 2)
        }
        val bgNote: Preference? = b0("bgNote")
        if (bgNote != null) {
            bgNote.D = SettingsClickListener(this, 3)
        }
        val notificationTone: Preference? = b0("notificationTone")
        if (notificationTone != null) {
            notificationTone.D = SettingsClickListener(this, 4)
        }
        val pinPrefSet: Preference? = b0("pinPrefSet")
        if (pinPrefSet != null) {
            pinPrefSet.D = SettingsClickListener(this, 5)
        }
        val licenseActivity: Preference? = b0("licenseActivity")
        if (licenseActivity != null) {
            licenseActivity.D = SettingsClickListener(this, 6)
        }
    }
}
