/*
 * Broadcast receiver that reads the alert text from the intent's alert extra and hands it to a
 * fresh AlertNotifier.
 */
package com.jalrorix.securemessagingplus.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import notifications.AlertNotifier

/** Receives the reminder alarm that RepeatNotificationScheduler sets and shows its alert again. */
class DisplayNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without the extra shows nothing.
        intent.getStringExtra(KEY_ALERT)?.let { AlertNotifier().show(context, it) }
    }

    companion object {
        const val KEY_ALERT = "alert"
    }
}
