/*
 * Posts one notification per call. It makes sure the alerts channel exists on API 26 and above,
 * then shows the alert text under the app name, with a tap action that opens the app.
 */
package notifications

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.jalrorix.securemessagingplus.R
import compat.NotificationChannelFactory

/** Shows a push alert as a notification on the app's alerts channel; tapping it opens the app. */
class AlertNotifier {

    fun show(context: Context, alert: String) {
        val manager = NotificationManagerCompat.from(context)
        // The channel is created as MainActivity creates it, for alerts that arrive before the app was opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannelFactory.create(
                context.getString(R.string.notification_channel_name), context.getString(R.string.notification_channel_description)))
        }
        // null when the package has no launcher activity; the notification then has no tap action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // This resource id must equal NotificationChannelFactory.CHANNEL_ID, the channel just
        // created; on API 26 and above a notification posted to a channel that does not exist is
        // not shown.
        val notification = NotificationCompat.Builder(context, context.getString(R.string.channel_notification_id))
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(alert)
            .setAutoCancel(true)
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .build()
        // One id: a reminder replaces the alert it repeats.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = 1
    }
}
