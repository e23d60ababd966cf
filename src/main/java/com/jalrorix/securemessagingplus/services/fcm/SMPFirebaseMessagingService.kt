/*
 * Handles Firebase push messages and token refreshes by turning them into WorkManager jobs, a
 * device wipe or a local alert. The Hilt component is built lazily on first request, and onCreate
 * pulls the singleton-scoped dependencies from it into lateinit fields, so onCreate must run
 * before either callback. A data message is checked in order: a non-empty "wipe" value schedules a
 * wipe, else a non-empty "groupReload" value fetches groups, else messages are fetched and an
 * optional "alert" is shown and may repeat. A new token is handed to a worker that runs once the
 * network is connected.
 */
package com.jalrorix.securemessagingplus.services.fcm

import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalrorix.securemessagingplus.workers.BackgroundGetGroupsWorker
import com.jalrorix.securemessagingplus.workers.BackgroundGetMessagesWorker
import com.jalrorix.securemessagingplus.workers.UpdateNotificationTokenWorker
import dagger.hilt.internal.GeneratedComponentManager
import app.di.ServiceComponent
import hooks.ServiceInjector
import dagger.hilt.android.internal.managers.ServiceComponentManager
import notifications.AlertNotifier
import app.jobs.AttachmentHolder
import app.jobs.ContactHolder
import usecase.RepeatNotificationScheduler
import app.jobs.WipeDeviceScheduler
import app.jobs.WorkManagerHolder
import app.util.PreferenceUtils

/*
 *  Firebase Messaging Service
 */
class SMPFirebaseMessagingService : FirebaseMessagingService(), GeneratedComponentManager<Any> {

    /**
     * Keeps onCreate from injecting twice on the same instance; the lateinit fields are only ever
     * assigned there.
     */
    private var initialized = false
    private val lock = Object()

    @Volatile
    private var componentManager: ServiceComponentManager? = null

    /**
     * Double-checked creation: the volatile field and lock ensure only one ServiceComponentManager is
     * created even under concurrent calls.
     */
    override fun generatedComponent() = if (componentManager == null) {
        synchronized(lock) {
            if (componentManager == null) {
                componentManager = ServiceComponentManager(this)
            }
        }
        // Only creation is synchronized; reading the component happens outside the lock.
        componentManager!!.generatedComponent()
    } else {
        componentManager!!.generatedComponent()
    }

    private lateinit var updateNotificationTokenUseCase: WorkManagerHolder
    private lateinit var backgroundGetMessagesUseCase: ContactHolder
    private lateinit var backgroundGetGroupsUseCase: AttachmentHolder
    private lateinit var wipeDeviceUseCase: WipeDeviceScheduler
    private lateinit var scheduleRepeatNotificationUseCase: RepeatNotificationScheduler

    private val notifier = AlertNotifier()

    override fun onCreate() {
        if (!initialized) {
            initialized = true
            // The generated component must be both a ServiceInjector and a ServiceComponent,
            // otherwise this throws ClassCastException; parent exposes the singleton-level
            // providers.
            val singletonComponent =
                ((generatedComponent() as ServiceInjector) as ServiceComponent).parent
            updateNotificationTokenUseCase = singletonComponent.updateNotificationTokenUseCaseProvider.get()
            backgroundGetMessagesUseCase = singletonComponent.backgroundGetMessagesUseCaseProvider.get()
            backgroundGetGroupsUseCase = singletonComponent.backgroundGetGroupsUseCaseProvider.get()
            wipeDeviceUseCase = singletonComponent.wipeDeviceUseCaseProvider.get()
            scheduleRepeatNotificationUseCase = singletonComponent.scheduleRepeatNotificationUseCaseProvider.get()
        }
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {

        // Messages without a data payload are ignored.
        if (message.data.isNotEmpty()) {

            val dataMap = message.data

            // Find for wipe message and wipe when it is found
            if ((dataMap["wipe"] as String?)?.isNotEmpty() == true) {
                // Wipe wins over every other key: nothing is fetched and no alert is shown for
                // this message. Any non-empty value counts, even "0".
                wipeDeviceUseCase.scheduleWipe()
            } else {

                // Checked only when there is no wipe; a non-empty value fetches groups instead of
                // messages, and any alert in the same message is ignored.
                val groupReload = (dataMap["groupReload"] as String?)
                if (groupReload?.isNotEmpty() == true) {
                    val workRequest = OneTimeWorkRequest
                        .Builder(BackgroundGetGroupsWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                    // The Operation's result future is obtained but never awaited, so the enqueue
                    // does not block.
                    backgroundGetGroupsUseCase.workManager.enqueue(workRequest).result
                } else {
                    val workRequest = OneTimeWorkRequest
                        .Builder(BackgroundGetMessagesWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                    // Messages are fetched whether or not an alert is present.
                    backgroundGetMessagesUseCase.workManager.enqueue(workRequest).result

                    val alert = (dataMap["alert"] as String?)
                    // Unlike the other keys, only null is rejected here, so an empty alert string
                    // is still shown.
                    if (alert != null) {

                        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
                        // Reminders are off unless the preference has been set.
                        val enableReminder = sharedPrefs.getBoolean("enableReminder", false)

                        notifier.show(this, alert)

                        if (enableReminder) {
                            // Defaults to 60 when unset. The value is read as seconds: 60 becomes
                            // 60 * 1000L = 60000 ms, and the Long multiplication avoids Int
                            // overflow.
                            val reminderFreq = PreferenceUtils.getIntPreference(sharedPrefs, "reminderFreq", 60)

                            // Interval in milliseconds
                            scheduleRepeatNotificationUseCase.schedule(
                                alert = alert, interval = reminderFreq * 1000L
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is passed under "KEY_TOKEN", the key the worker has to read it back with.
        val workRequest = OneTimeWorkRequestBuilder<UpdateNotificationTokenWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(workDataOf("KEY_TOKEN" to token))
            .build()
        updateNotificationTokenUseCase.workManager.enqueue(workRequest).result
    }
}
