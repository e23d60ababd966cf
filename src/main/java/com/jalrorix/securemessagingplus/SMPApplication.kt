/*
 * Sets up the application's dependency graph and WorkManager's worker factory before any
 * background work runs, then schedules recurring jobs. onCreate calls initWorkers, which takes the
 * generated component from componentManager, builds a HiltWorkerFactory from a map of worker class
 * names to their factories, stores the JobScheduler, and only then runs the platform's onCreate.
 * workManagerConfiguration reads workerFactory, so WorkManager must not ask for its configuration
 * before initWorkers has run. The initialized flag stops the factory and scheduler from being
 * rebuilt on a repeat call.
 */
package com.jalrorix.securemessagingplus

import android.app.Application
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.Configuration
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.di.ComponentImpl
import app.jobs.JobScheduler

open class SMPApplication : Application(), Configuration.Provider, GeneratedComponentManager<Any> {

    /**
     * Hilt's manager runs this lambda to build ComponentImpl on the first generatedComponent()
     * call and returns that same component afterwards, so every reader here shares one graph.
     */
    val componentManager = ApplicationComponentManager {
        ComponentImpl(this@SMPApplication)
    }

    /**
     * Lets Hilt's entry-point lookup reach this application's component through the
     * GeneratedComponentManager interface.
     */
    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    /**
     * Built anew on each read. It hands WorkManager the injected factory and limits WorkManager's
     * own logging to errors. Reading it before initWorkers throws, because workerFactory is
     * lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.ERROR)
            .build()

    /**
     * Assigned only inside initWorkers.
     */
    lateinit var workerFactory: HiltWorkerFactory

    lateinit var taskSchedulerUseCase: JobScheduler

    /**
     * Set to true before the component is read, so a second call skips the setup.
     */
    var initialized: Boolean = false

    // Injects the dependencies once, then finishes the platform's onCreate.
    fun initWorkers() {
        if (!initialized) {
            initialized = true
            // The cast holds only because the lambda above builds a ComponentImpl, and the typed
            // worker fields read below live on that class.
            val workerComponent = (componentManager.generatedComponent() as ComponentImpl)
            // The keys must match the fully qualified class names that WorkManager records for
            // each request. A worker whose name is absent from this map gets no factory here and
            // is not created by this factory.
            workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
                buildMap(19) {
                    put(
                        "com.jalrorix.securemessagingplus.workers.AppendMessageStateWorker",
                        workerComponent.appendMessageState
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.BackgroundGetGroupsWorker",
                        workerComponent.backgroundGetGroups
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.BackgroundGetMessagesWorker",
                        workerComponent.backgroundGetMessages
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.CleanupDatabaseWorker",
                        workerComponent.cleanupDatabase
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.DeleteContactWorker",
                        workerComponent.deleteContact
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker",
                        workerComponent.deleteMessages
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.ExpireConversationWorker",
                        workerComponent.expireConversation
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.ExpireMessagesWorker",
                        workerComponent.expireMessages
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.ExpireUserMessagesWorker",
                        workerComponent.expireUserMessages
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.ForwardMessageWorker",
                        workerComponent.forwardMessage
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.GetAttachmentWorker",
                        workerComponent.getAttachment
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.GetContactsWorker",
                        workerComponent.getContacts
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.GetMessagesWorker",
                        workerComponent.getMessages
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.GetUserPresenceMenuWorker",
                        workerComponent.getUserPresenceMenu
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.GetUserPresenceWorker",
                        workerComponent.getUserPresence
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.NewMessageWorker",
                        workerComponent.newMessage
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.ResendMessageWorker",
                        workerComponent.resendMessage
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.ResynchronizeWorker",
                        workerComponent.resynchronize
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.UpdateNotificationTokenWorker",
                        workerComponent.updateNotificationToken
                    )
                    put(
                        "com.jalrorix.securemessagingplus.workers.WipeDeviceWorker",
                        workerComponent.wipeDevice
                    )
                }
            )
            // jobScheduler is a provider. get() resolves the scheduler now, so onCreate can use it
            // straight after initWorkers returns.
            taskSchedulerUseCase = workerComponent.jobScheduler.get()
        }
        // Sits outside the if, so a repeat call skips the setup but still reaches
        // Application.onCreate.
        super.onCreate()
    }

    override fun onCreate() {
        // Must come first, because taskSchedulerUseCase is lateinit and only initWorkers assigns
        // it.
        initWorkers()
        // Initialize background workers
        taskSchedulerUseCase.scheduleExpiry()
        // Runs after scheduleExpiry, and both calls go through the same scheduler fetched in
        // initWorkers.
        taskSchedulerUseCase.scheduleCleanup()
    }
}
