/*
 * Drives the app's own remote repository, taken from the app's component, against a local
 * messaging server started for each test from a seed file, so login, devices, messages, passwords
 * and token renewal all go over HTTP. Setup must start the server and publish its address before
 * the repository is looked up. The repository keeps the token and credentials of its last login,
 * so each test logs in first and changes user by logging in again.
 */
package app.remote

import android.content.Context
import android.provider.Settings
import app.api.UserCredentials
import app.di.ComponentImpl
import com.jalrorix.securemessagingplus.SMPApplication
import com.jalrorix.securemessagingplus.data.network.request.ContentRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdatePasswordRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.MessagingServer
import java.nio.file.Paths
import java.util.Base64

/** RemoteRepository built as the app builds it, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner::class)
class RemoteRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: MessagingServer
    private lateinit var repository: RemoteRepository

    @Before
    fun setUp() {
        // Port 0 lets the server pick a free port, so the address is read back through url()
        // rather than fixed.
        server = MessagingServer.start(0, Paths.get("stubs/server/seed.txt"))
        // Set before the component lookup below, since that lookup is where Retrofit gets built.
        System.setProperty("smp.server.url", server.url())
        // A fixed ANDROID_ID, so every run reports the same device identity.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "vendor-1")
        // The app's own binding (SwitchingProvider case 1), which reads smp.server.url when Retrofit is built.
        repository = (RuntimeEnvironment.getApplication() as SMPApplication).let { it.generatedComponent() as ComponentImpl }
            .remoteRepository.get() as RemoteRepository
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared so that a stopped server's address does not reach later test classes in the same
        // JVM.
        System.clearProperty("smp.server.url")
        (RuntimeEnvironment.getApplication() as SMPApplication).taskSchedulerUseCase.executor.shutdownNow()
    }

    @Test
    fun loginChecksPasswordAndKeepsTokenAndCredentials(): Unit = runBlocking {
        // A failed login leaves both stores empty: nothing is saved before the server accepts the
        // password.
        assertEquals(1102, repository.login("alice", "wrong").errorCode)
        assertNull(repository.tokenStore.token)
        assertNull(repository.authStore.getCredentials())

        assertTrue(repository.login("alice", "alice-pw").isSuccessful)
        assertNotNull(repository.tokenStore.token)
        assertEquals(UserCredentials("alice", "alice-pw"), repository.authStore.getCredentials())
    }

    @Test
    fun registeredDeviceIsFoundAgainWithItsNotificationToken(): Unit = runBlocking {
        repository.login("alice", "alice-pw")
        // Registering the device needs the login above and leaves a positive deviceId on the
        // repository.
        assertTrue(repository.updateDevice("phone").isSuccessful)
        val deviceId = repository.deviceId
        assertTrue(deviceId > 0)
        assertTrue(repository.updateDeviceToken("push-1").isSuccessful)

        // Reading the device back must keep the same id and return the notification token sent
        // just before.
        val fetched = repository.fetchDevice(true)
        assertTrue(fetched.isSuccessful)
        assertEquals(deviceId, repository.deviceId)
        assertEquals("push-1", fetched.deviceInfo!!.token)
    }

    @Test
    fun messageFromOneUserReachesTheOtherWithItsAttachment(): Unit = runBlocking {
        // Attachment bytes travel as Base64 text, so the test compares strings.
        val photo = Base64.getEncoder().encodeToString("photo bytes".toByteArray())
        repository.login("alice", "alice-pw")
        repository.updateDevice("alice-phone")
        val sent = repository.updateMessage(UpdateMessageRequest(messageType = 1, fromUser = "alice", toUser = "bob", statusFlag = 0,
            content = ContentRequest(content = "hello", attachmentContent = photo, attachmentFileName = "a.jpg")))
        assertTrue(sent.isSuccessful)
        val messageId = sent.message!!.messageId

        repository.login("bob", "bob-pw")
        repository.updateDevice("bob-phone")
        // single() also fails unless exactly one message reached bob.
        val listed = repository.getMessages(0, null).messageList.single()
        assertEquals(messageId, listed.messageId)
        assertEquals("alice", listed.fromUsername)
        assertEquals("hello", listed.content!!.content)
        // The list omits attachment content; only fetching the message by its id returns it.
        assertNull(listed.content!!.attachmentContent)
        assertEquals(photo, repository.getMessage(messageId).message!!.content!!.attachmentContent)
        assertEquals(0, repository.ackMessages(listOf(messageId)).errorCode)
    }

    @Test
    fun passwordChangeEndsMustChangeAndStoresNewPassword(): Unit = runBlocking {
        // carol's first login gives 2004, yet changePassword still succeeds, and the saved
        // credentials take the new password.
        assertEquals(2004, repository.login("carol", "carol-pw").errorCode)
        assertTrue(repository.changePassword("carol", UpdatePasswordRequest("carol", "carol-pw", "carol-new")).isSuccessful)
        assertEquals("carol-new", repository.authStore.getCredentials()!!.password)

        // The old password now fails with 1102, the same code a wrong password gives.
        assertEquals(1102, repository.login("carol", "carol-pw").errorCode)
        assertTrue(repository.login("carol", "carol-new").isSuccessful)
    }

    @Test
    fun expiredTokenLogsInAgainAndRetries(): Unit = runBlocking {
        repository.login("alice", "alice-pw")
        val firstToken = repository.tokenStore.token
        server.expireTokens()

        // The server rejects the old token, so success here means the repository logged in again
        // with its stored credentials and retried.
        val menu = repository.getPresenceMenu()
        assertTrue(menu.isSuccessful)
        assertEquals(listOf("Available", "Busy", "Away"), menu.presenceList.map { it.description })
        // A different token shows that the retry used a new login, not the old token.
        assertNotEquals(firstToken, repository.tokenStore.token)
    }
}
