/*
 * Sets one alarm that keeps broadcasting an alert text to DisplayNotificationReceiver, which shows
 * it; cancelling relies on the same receiver class and request code.
 */
package usecase

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.jalrorix.securemessagingplus.services.DisplayNotificationReceiver

/** Shows an alert again and again until the app is opened (MainActivity.onResume cancels the alarm). */
class RepeatNotificationScheduler(val context: Context) {

    /** Repeats [alert] every [interval] ms through DisplayNotificationReceiver. */
    fun schedule(alert: String, interval: Long) {
        val intent = Intent(context, DisplayNotificationReceiver::class.java)
            .putExtra(DisplayNotificationReceiver.KEY_ALERT, alert)
        // Request code 0 on the receiver: the PendingIntent MainActivity.onResume cancels. UPDATE_CURRENT puts
        // this alert in place of an earlier one's.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device. The first alert
        // comes one interval from now: an interval of 60000 fires after a minute, then roughly
        // every minute, since repeating alarms are inexact from API 19 on.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
            interval, pendingIntent)
    }
}
