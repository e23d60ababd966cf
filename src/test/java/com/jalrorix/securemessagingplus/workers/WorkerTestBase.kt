/*
 * Gives Robolectric worker tests one running app per test: startApp installs the in-memory
 * keystore, starts the messaging server on a free loopback port, points smp.server.url at it,
 * takes the app's objects from its component and signs Alice in with her user row stored, and
 * stopApp undoes these steps. Tests then build other users' clients with signIn, post messages
 * through them with send, queue workers with enqueue and drive WorkManager with runAll until no
 * work is active. The server URL property must be set before client runs, because client reads it
 * when it builds Retrofit.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Looper
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.SmpApiClient
import app.auth.AuthService
import app.auth.TokenStore
import app.auth.VendorIdStore
import app.data.model.User
import app.di.ComponentImpl
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.SMPApplication
import org.robolectric.annotation.Config
import app.jobs.JobScheduler
import app.jobs.UserManagerImpl
import app.remote.RemoteRepository
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.data.network.request.ContentRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.moshi.adapter.DateJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import database.SmpDatabaseHolder
import encryption.EncryptionManager
import keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import network.AuthInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.MessagingServer
import java.nio.file.Paths
import java.util.Base64
import java.util.regex.Pattern

/**
 * The app's background work as the app joins it: the app's own graph (ComponentImpl) and worker
 * factory, on WorkManager with work-testing's synchronous executor, the real database, and
 * RemoteRepository against the stand-in server on loopback. Alice is the signed-in owner (row
 * [owner], device registered); bob sends to her through his own client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WorkerTestBase.TestApp::class)
abstract class WorkerTestBase {
    val context: Context = RuntimeEnvironment.getApplication()
    lateinit var server: MessagingServer
    lateinit var db: SMPDatabase
    lateinit var repository: RemoteRepository
    lateinit var wm: WorkManager
    lateinit var jobScheduler: JobScheduler
    lateinit var userManager: UserManagerImpl
    lateinit var em: EncryptionManager
    lateinit var owner: User

    /** SMPApplication, with WorkManager set up for tests (the app's worker factory) before the app starts. */
    class TestApp : SMPApplication() {
        override fun onCreate() {
            // The wrapper looks up workerFactory only when WorkManager asks for a worker, so it
            // can be built before super.onCreate even if that field is not set yet.
            val appFactory = object : androidx.work.WorkerFactory() {
                override fun createWorker(context: Context, name: String, params: WorkerParameters) =
                    workerFactory.createWorker(context, name, params)
            }
            // Initialised before super.onCreate so the test WorkManager, which runs work on the
            // calling thread through SynchronousExecutor, is already in place when the app starts.
            WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder()
                .setWorkerFactory(appFactory).setExecutor(SynchronousExecutor()).build())
            super.onCreate()
        }
    }

    @Before
    fun startApp() {
        AndroidKeyStoreProvider.install()
        // Port 0 lets the system pick a free port, so url() must be read after start; the seed
        // path is relative to the directory the tests run in.
        server = MessagingServer.start(0, Paths.get("stubs/server/seed.txt"))
        // client() reads this property each time it builds a Retrofit, so it is set before any
        // client is made.
        System.setProperty("smp.server.url", server.url())
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "vendor-1")
        val app = context as SMPApplication
        // The tests run the timers' tasks themselves.
        app.taskSchedulerUseCase.apply { expireFuture?.cancel(false); expireFuture = null; cleanupFuture?.cancel(false); cleanupFuture = null }
        val component = app.generatedComponent() as ComponentImpl
        wm = component.workManager.get() as WorkManager
        repository = component.remoteRepository.get() as RemoteRepository
        db = component.database.get() as SMPDatabase
        em = component.encryptionManager.get() as EncryptionManager
        jobScheduler = app.taskSchedulerUseCase
        userManager = component.cache.get() as UserManagerImpl
        runBlocking {
            // Login comes first because the server answers device calls that have no valid token
            // with code 202; the user row below takes repository.deviceId after updateDevice has
            // run.
            repository.login("alice", "alice-pw")
            repository.updateDevice("phone")
            // Id 0 leaves the key to the database; the id that insertUser returns is used to load
            // the row back, so owner carries the stored id, and !! fails setup if no row is found.
            val user = User(0, 1, "alice", repository.deviceId, "Alice Adams", "alicefiles", 0, 0, true, 0, 0, "", 0)
            owner = db.getUserDao().getUserById(db.getUserDao().insertUser(user))!!
        }
    }

    @After
    fun stopApp() {
        // The scheduler's executor is stopped first so that none of its tasks runs against the
        // database closed next.
        jobScheduler.executor.shutdownNow()
        db.close()
        // Cleared so that the next test does not find this closed database in the holder.
        SmpDatabaseHolder.INSTANCE = null
        server.stop()
        // Cleared so that no later test or client falls back to this test's port.
        System.clearProperty("smp.server.url")
    }

    /** RemoteRepository as the app builds it (SwitchingProvider cases 1-7); [base] keeps its own preferences. */
    fun client(base: Context): RemoteRepository {
        // All the stores take base, which is how signIn gives each user separate preferences.
        val tokenStore = TokenStore(base)
        val authService = AuthService(base)
        // The date pattern takes text like /Date(1700000000000)/, as the server writes it, with
        // group 1 as 1700000000000; a trailing offset such as +0100 falls into group 2.
        val moshi = Moshi.Builder().add(DateJsonAdapter(Pattern.compile("/Date\\((-*.*?)([+\\-].*)?\\)/")))
            .add(KotlinJsonAdapterFactory()).build()
        // The fallback is used only when smp.server.url is unset; startApp sets it to the running
        // server.
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty("smp.server.url", "https://messaging.example/cloud/"))
            .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(tokenStore)).build())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        return RemoteRepository(SmpApiClient(retrofit, tokenStore, authService), authService, tokenStore, VendorIdStore(base))
    }

    /** Another user's client, signed in with a registered device. */
    fun signIn(name: String): RemoteRepository = runBlocking {
        // Every preferences file opened through this wrapper gets the user's name in front, so for
        // bob a file x becomes bob-x and bob's client does not share Alice's stored values.
        val prefs = object : ContextWrapper(context) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$name-$file", mode)
        }
        // The password name-pw must match the user's line in the seed file; the device is
        // registered under name-phone.
        client(prefs).apply { login(name, "$name-pw"); updateDevice("$name-phone") }
    }

    /** Sends from [sender] to a user (or a group); an attachment makes it a type 1 message. */
    fun send(sender: RemoteRepository, to: String, text: String, attachment: ByteArray? = null, group: Boolean = false) = runBlocking {
        // The attachment travels Base64-encoded, with attachmentSize as its raw byte count and the
        // fixed file name 1.smp; without an attachment the three fields are null, 0 and null.
        val content = ContentRequest(content = text, attachmentContent = attachment?.let { Base64.getEncoder().encodeToString(it) },
            attachmentSize = attachment?.size ?: 0, attachmentFileName = attachment?.let { "1.smp" })
        // !! fails the test when the reply has no message, as with the server's reply for an
        // unknown recipient.
        sender.updateMessage(UpdateMessageRequest(messageType = if (attachment == null) 0 else 1, toUser = to, statusFlag = 0,
            isGroup = if (group) 1 else 0, content = content)).message!!
    }

    /** Enqueues a request the way the app's callers that build it inline do. */
    fun enqueue(worker: Class<out ListenableWorker>, data: Data = Data.EMPTY, name: String? = null) {
        // Without a name, each call adds another request; with a name, KEEP ignores the new
        // request while unfinished work of that name exists.
        val request = OneTimeWorkRequest.Builder(worker).setInputData(data).build()
        if (name == null) wm.enqueue(request) else wm.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request)
    }

    /** Runs all enqueued work, including what it enqueues, meeting the network constraint. */
    fun runAll(): List<WorkInfo> {
        // Non-null because TestApp initialised WorkManager through WorkManagerTestInitHelper.
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        val active = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        // At most 1500 rounds of at least 10 ms each, about 15 s, before the test fails.
        repeat(1500) {
            // Runs what has been posted to the main looper, which Robolectric holds until it is
            // idled, so callbacks from finished work get to run.
            shadowOf(Looper.getMainLooper()).idle()
            val infos = wm.getWorkInfos(active).get()
            // Once nothing is enqueued, running or blocked, returns every request in every state,
            // including requests that finished earlier in the test.
            if (infos.isEmpty()) return wm.getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get()
            // Only enqueued requests are released; blocked ones wait for their prerequisites, and
            // requests that workers enqueue show up and are released in a later round.
            infos.filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setAllConstraintsMet(it.id) }
            Thread.sleep(10)
        }
        // fail always throws, so the throw below only gives the function a value of its return
        // type.
        fail("work did not finish")
        throw IllegalStateException()
    }

    /**
     * Runs a suspend call to completion on the test thread and returns its result.
     */
    fun <T> sync(block: suspend () -> T): T = runBlocking { block() }
}
