/*
 * Checks the application object that Robolectric builds from the manifest, looking at its graph
 * from three sides: startup wiring and timers, the worker factory, and the view-model factory
 * reached through an activity. Each test starts with the keystore provider installed and ends with
 * the shared database closed and cleared and the scheduler's executor stopped, so nothing carries
 * into the next test.
 */
package com.jalrorix.securemessagingplus

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel
import com.jalrorix.securemessagingplus.ui.viewmodels.ConversationViewModel
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel
import com.jalrorix.securemessagingplus.ui.viewmodels.RegisterDeviceViewModel
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import com.jalrorix.securemessagingplus.ui.viewmodels.ViewImageViewModel
import com.jalrorix.securemessagingplus.workers.*
import app.di.ComponentImpl
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import database.SmpDatabaseHolder
import keystore.AndroidKeyStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app as Robolectric starts it from the manifest: SMPApplication and its hand-written Hilt graph. */
@RunWith(RobolectricTestRunner::class)
class SMPApplicationTest {
    /**
     * The application Robolectric built from the manifest; the tests reach the graph through it.
     */
    private val app = RuntimeEnvironment.getApplication() as SMPApplication

    /**
     * Installed before each test, so code that asks for Android keystore keys finds a provider.
     */
    @Before
    fun installKeystore() = AndroidKeyStoreProvider.install()

    @After
    fun closeDatabase() {
        // Closing and clearing the shared instance makes the next test build a fresh database
        // instead of reusing a closed one.
        SmpDatabaseHolder.INSTANCE?.close()
        SmpDatabaseHolder.INSTANCE = null
        // Stops the timer threads started with the app, so they do not run into later tests.
        app.taskSchedulerUseCase.executor.shutdownNow()
    }

    @Test
    fun startsWithTheWorkerFactoryAndTheTimers() {
        val component = app.generatedComponent() as ComponentImpl
        // WorkManager must build workers through the app's injected factory; otherwise workers
        // with constructor dependencies could not be made.
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
        // One JobScheduler, held by the graph, runs the expiry and cleanup timers.
        assertSame(component.jobScheduler.get(), app.taskSchedulerUseCase)
        // Both futures are set as soon as the app starts, before anything asks for the timers.
        assertNotNull(app.taskSchedulerUseCase.expireFuture)
        assertNotNull(app.taskSchedulerUseCase.cleanupFuture)
    }

    @Test
    fun workerFactoryBuildsEveryWorkerByName() {
        // A worker class missing from this list goes unchecked, so new workers belong here.
        val workers = listOf(
            AppendMessageStateWorker::class, BackgroundGetGroupsWorker::class, BackgroundGetMessagesWorker::class,
            CleanupDatabaseWorker::class, DeleteContactWorker::class, DeleteMessagesWorker::class,
            ExpireConversationWorker::class, ExpireMessagesWorker::class, ExpireUserMessagesWorker::class,
            ForwardMessageWorker::class, GetAttachmentWorker::class, GetContactsWorker::class, GetMessagesWorker::class,
            GetUserPresenceMenuWorker::class, GetUserPresenceWorker::class, NewMessageWorker::class,
            ResendMessageWorker::class, ResynchronizeWorker::class, UpdateNotificationTokenWorker::class,
            WipeDeviceWorker::class,
        )
        for (worker in workers) {
            // The builder asks the given factory for the worker by its class name.
            val built: ListenableWorker = TestListenableWorkerBuilder.from(app, worker.java)
                .setWorkerFactory(app.workerFactory).build()
            // The class must match exactly, so a factory that hands back another worker fails.
            assertEquals(worker.java, built.javaClass)
        }
    }

    @Test
    fun hiltDefaultFactoryBuildsEveryViewModel() {
        // setup() takes the activity through create, start and resume before any view model is
        // requested.
        val activity = Robolectric.buildActivity(HiltActivity::class.java).setup().get()
        val provider = ViewModelProvider(activity)
        for (viewModel in listOf(ComposeViewModel::class, ContactsViewModel::class, ConversationViewModel::class,
            MessagesViewModel::class, RegisterDeviceViewModel::class, UserViewModel::class, ViewImageViewModel::class)) {
            // Each view model comes from Hilt's factory; one that the factory cannot build throws
            // here.
            assertEquals(viewModel.java, provider[viewModel.java].javaClass)
        }
        // Singletons are shared: both view models hold the graph's one user manager.
        assertSame(provider[UserViewModel::class.java].userManager, provider[ContactsViewModel::class.java].userManager)
    }

    /** An activity joined to the graph the way the app's @AndroidEntryPoint activity is. */
    class HiltActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        /**
         * Lazy, so the activity component is built on first request, after the activity exists.
         */
        private val manager by lazy { ActivityComponentManager(this) }
        override fun generatedComponent(): Any = manager.generatedComponent()
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }
}
