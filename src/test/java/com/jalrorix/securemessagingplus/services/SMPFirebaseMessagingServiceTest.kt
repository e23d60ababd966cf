/*
 * Drives the app's push service under Robolectric. Each test hands it a RemoteMessage whose data
 * holds keys such as "wipe", "groupReload" or "alert". It then inspects three things: what
 * WorkManager queued under each worker's tag, the shadow notification manager, and the shadow
 * alarm manager. The service is created from the real application, so its injected collaborators
 * are the app's own. The @After step must run between tests: it empties WorkManager, closes and
 * forgets the shared database holder, and stops the task scheduler's executor.
 */
package com.jalrorix.securemessagingplus.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.SMPApplication
import com.jalrorix.securemessagingplus.services.fcm.SMPFirebaseMessagingService
import com.jalrorix.securemessagingplus.workers.BackgroundGetGroupsWorker
import com.jalrorix.securemessagingplus.workers.BackgroundGetMessagesWorker
import com.jalrorix.securemessagingplus.workers.UpdateNotificationTokenWorker
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker
import database.SmpDatabaseHolder
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push service as the platform runs it in the app: injected from SMPApplication's graph, handed RemoteMessages. */
@RunWith(RobolectricTestRunner::class)
class SMPFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication() as SMPApplication
    /**
     * Building the service with create() runs its onCreate, which does the injection before any
     * message is received.
     */
    private val service = Robolectric.buildService(SMPFirebaseMessagingService::class.java).create().get()
    private val notificationManager = app.getSystemService(NotificationManager::class.java)
    private val notifications = shadowOf(notificationManager)
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @After
    fun closeDatabase() {
        // WorkManager outlives the test's application: its work is dropped for the next test.
        WorkManager.getInstance(app).apply { cancelAllWork().result.get(); pruneWork().result.get() }
        // The holder is a static, so a closed instance would otherwise be reused by the next
        // test's application.
        SmpDatabaseHolder.INSTANCE?.close()
        SmpDatabaseHolder.INSTANCE = null
        app.taskSchedulerUseCase.executor.shutdownNow()
    }

    /**
     * Each pair goes into the Bundle as a string extra, and the message is passed straight to
     * onMessageReceived with no platform delivery in between.
     */
    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    /**
     * WorkManager tags every request with its worker's class name. This therefore returns all work
     * ever enqueued for that worker, in any state.
     */
    private fun enqueued(worker: Class<*>) =
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromTags(worker.name)).get()

    @Test
    fun wipeSchedulesTheWipeAlone() {
        // With "wipe" present, the alert in the same message is ignored: no fetch is queued and no
        // notification shows.
        receive("wipe" to "1", "alert" to "Wiped")
        assertEquals(1, enqueued(WipeDeviceWorker::class.java).size)
        assertTrue(enqueued(BackgroundGetMessagesWorker::class.java).isEmpty())
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun groupReloadEnqueuesTheGroupsWork() {
        // Only the groups refresh is queued. Unlike an alert, no message fetch follows.
        receive("groupReload" to "1")
        assertEquals(1, enqueued(BackgroundGetGroupsWorker::class.java).size)
        assertTrue(enqueued(BackgroundGetMessagesWorker::class.java).isEmpty())
    }

    @Test
    fun alertFetchesMessagesAndShowsTheNotification() {
        // One alert does two things: it queues the fetch, and it posts a notification on the app's
        // channel, which the service must have created.
        receive("alert" to "New message")
        assertEquals(1, enqueued(BackgroundGetMessagesWorker::class.java).size)
        val notification = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.channel_notification_id), notification.channelId)
        assertNotNull(notificationManager.getNotificationChannel(notification.channelId))
        assertEquals("New message", notification.extras.getString(Notification.EXTRA_TEXT))
        // Reminders are off by default.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun reminderRepeatsTheAlertUntilMainActivityCancelsIt() {
        // The settings screen's ListPreference stores the frequency (seconds) as a string.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("enableReminder", true).putString("reminderFreq", "30").commit()
        // The stored "30" turns into an alarm repeating every 30 × 1000 = 30_000 ms.
        receive("alert" to "New message")
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(30_000L, alarm.interval)

        // The alarm's broadcast shows the alert again.
        notificationManager.cancelAll()
        // Sending the alarm's PendingIntent posts the broadcast. Idling the main looper lets the
        // receiver run and post the alert again.
        alarm.operation!!.send()
        shadowOf(app.mainLooper).idle()
        assertEquals("New message", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TEXT))

        // MainActivity.onResume's PendingIntent matches it and cancels the alarm.
        val intent = Intent(app, DisplayNotificationReceiver::class.java)
        // PendingIntents match on component and request code 0, not on their extras. This new one
        // therefore matches the one the service set, and cancel removes that alarm.
        app.getSystemService(AlarmManager::class.java)
            .cancel(PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun newTokenEnqueuesTheTokenUpload() {
        // Nothing but the token call is needed; the upload is queued with the token as input.
        service.onNewToken("token-1")
        val work = enqueued(UpdateNotificationTokenWorker::class.java).single()
        // The input Data is kept only in the WorkSpec row, so it is read from WorkManager's own
        // database.
        val specs = (WorkManager.getInstance(app) as WorkManagerImpl).workDatabase.workSpecDao()
        var input: Data? = null
        // The read runs on a separate thread. join() makes the assignment visible before the
        // assertion; a null input would fail at the `!!`.
        thread { input = specs.getWorkSpec(work.id.toString())?.input }.join()
        assertEquals("token-1", input!!.getString("KEY_TOKEN"))
    }

    @Test
    fun firebaseStartsFromTheManifest() {
        // Robolectric creates no manifest provider: FirebaseInitProvider is started as the platform starts it,
        // and builds the app from values/firebase.xml and the registrars named in the manifest.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        // The project id comes from the resources the provider reads, which shows the app was
        // built from them.
        assertEquals("smp-placeholder", FirebaseApp.getInstance().options.projectId)
        // Offline, the token request fails or waits; the app goes on.
        assertNotNull(FirebaseMessaging.getInstance().token)
    }
}
