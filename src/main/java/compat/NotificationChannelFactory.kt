/*
 * Gives the activity and the push alert path one channel definition, so both register the same id
 * with the same importance.
 */
package compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds the app's alerts channel (API 26+), as MainActivity and the push alerts register it. */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelFactory {
    /** The value of R.string.channel_notification_id, which the callers hold no context to read. */
    const val CHANNEL_ID = "smp_messages"

    /**
     * The description is set afterwards because this constructor takes only id, name and
     * importance.
     */
    fun create(name: String, description: String): NotificationChannel =
        NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT).also { it.description = description }
}
