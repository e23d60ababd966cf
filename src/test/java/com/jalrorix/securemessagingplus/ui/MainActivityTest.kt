/*
 * Launches MainActivity under Robolectric with the real SMPApplication and its generated
 * component. The app talks to a MessagingServer started on a free port and seeded from a file.
 * Each test drives the UI through view bindings and clicks, then waits on the main looper for the
 * network's answer, judging the result by the navigation destination, views showing text, the user
 * view model or preferences. setUp and teardown pair up: the keystore provider, server URL, device
 * id and Firebase are set before launch, and every test must call launch() because stop() uses the
 * controller.
 */
package com.jalrorix.securemessagingplus.ui

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.data.model.User
import app.di.ComponentImpl
import app.remote.RemoteRepository
import app.ui.ChangePasswordBottomSheet
import app.ui.PinDialogFragment
import com.google.firebase.provider.FirebaseInitProvider
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.SMPApplication
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.ui.fragments.LoginFragment
import com.jalrorix.securemessagingplus.ui.fragments.PasscodeFragment
import com.jalrorix.securemessagingplus.ui.fragments.RegisterDeviceFragment
import database.SmpDatabaseHolder
import keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.MessagingServer
import java.nio.file.Paths

/**
 * MainActivity as the app launches it (SMPApplication, its graph, the Firebase provider) against the
 * stand-in server: sign-in, device registration, the password change, the options menu, the PIN
 * dialog and the PIN lock.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The application Robolectric created for this test; its component graph is the one
     * MainActivity uses.
     */
    private val app = RuntimeEnvironment.getApplication() as SMPApplication
    /**
     * The default preferences that the PIN tests write and then read back.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private lateinit var server: MessagingServer
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        // Port 0 lets the server pick a free port. The seed holds the accounts signed in below.
        server = MessagingServer.start(0, Paths.get("stubs/server/seed.txt"))
        // Set before any launch and cleared in stop(), so no test sees another's address.
        System.setProperty("smp.server.url", server.url())
        // Gives the device a fixed secure id for the whole run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "vendor-1")
        // Firebase is started as the manifest provider would start it, since Robolectric creates
        // no manifest providers.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        // Granted before: the start asks for nothing (the request's away period is not the subject here).
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
    }

    @After
    fun stop() {
        // Teardown runs in order: the activity is destroyed before the database it uses is closed,
        // the executor is stopped so no scheduled task outlives the test, and the server is
        // stopped before its URL property is removed.
        controller.pause().stop().destroy()
        SmpDatabaseHolder.INSTANCE?.close()
        SmpDatabaseHolder.INSTANCE = null
        app.taskSchedulerUseCase.executor.shutdownNow()
        server.stop()
        System.clearProperty("smp.server.url")
    }

    private fun launch() {
        // setup() runs create, start, post-create, resume and the first layout, so the start
        // destination is already shown.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    private fun waitFor(condition: () -> Boolean) {
        // At most 500 rounds, each idling the looper and sleeping 10 ms. That is about five
        // seconds plus the idle time before giving up.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // The failure names the current destination's resource entry, so a stuck navigation shows
        // where it stopped.
        throw AssertionError("timed out at ${activity.resources.getResourceEntryName(destination())}")
    }

    /**
     * Throws if the NavController has no current destination.
     */
    private fun destination() = activity.navController.currentDestination!!.id
    /**
     * The nav host lives in fragmentContainer, and the visible screen is the first fragment of its
     * child manager. The cast is unchecked, so a wrong T throws ClassCastException.
     */
    private inline fun <reified T : Fragment> screen() =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.fragments.first() as T

    /**
     * Only fills in the form and clicks. The reply arrives later, so every caller follows with
     * waitFor.
     */
    private fun login(user: String, password: String) {
        val binding = screen<LoginFragment>().binding!!
        binding.usernameInput.setText(user)
        binding.passwordInput.setText(password)
        binding.loginButton.performClick()
    }

    /** alice signed in on a registered device, as a previous run of the app leaves her. */
    private fun signInAlice() {
        // Uses the app's own RemoteRepository from the generated component, so the session it
        // leaves is the one the next launch finds.
        val repository = (app.generatedComponent() as ComponentImpl).remoteRepository.get() as RemoteRepository
        runBlocking {
            repository.login("alice", "alice-pw")
            repository.updateDevice("phone")
        }
    }

    /**
     * Searches the view tree depth-first for a TextView, EditText included, whose text equals the
     * given string exactly. Other leaves give false.
     */
    private fun shown(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shown(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun opensOnLoginAndAWrongPasswordShowsTheError() {
        launch()
        assertEquals(R.id.loginFragment, destination())
        // The top app bar stays hidden while the login screen shows.
        assertEquals(View.GONE, activity.binding!!.topAppBar.visibility)

        login("alice", "wrong")
        // A wrong password gives the credentials message, not the general login error.
        waitFor { shown(activity.window.decorView, activity.getString(R.string.login_error_credentials)) }
        assertEquals(R.id.loginFragment, destination())
        // The button stays off until the snackbar's OK.
        assertFalse(screen<LoginFragment>().binding!!.loginButton.isEnabled)
    }

    @Test
    fun aSignInWithTheServerOutOfReachShowsTheError() {
        launch()
        // The server is stopped after launch, so the URL stays set but nothing answers. The
        // sign-in then fails on the network and shows login_error.
        server.stop()
        login("alice", "alice-pw")
        waitFor { shown(activity.window.decorView, activity.getString(R.string.login_error)) }
    }

    @Test
    fun aNewDeviceIsRegisteredAndTheUserGoesHome() {
        launch()
        login("bob", "bob-pw")
        // bob has no registered device, so his sign-in leads to registration instead of home.
        waitFor { destination() == R.id.registerDeviceFragment }

        val register = screen<RegisterDeviceFragment>()
        register.binding.registrationInput.setText("phone")
        register.binding.submitButton.performClick()
        waitFor { destination() == R.id.homeFragment }
        // The signed-in user in the view model is bob, and the top bar is shown once home is
        // reached.
        assertEquals("bob", activity.getUserViewModel().getUserState().value!!.username)
        assertEquals(View.VISIBLE, activity.binding!!.topAppBar.visibility)
    }

    @Test
    fun aSignInBringsTheStoredUserUpToDateAndSignsItIn() {
        val users = ((app.generatedComponent() as ComponentImpl).database.get() as SMPDatabase).getUserDao()
        // A stored alice row with userId 999 and not logged in. After sign-in, the same username
        // must read back as logged in with a different userId.
        runBlocking { users.insertUser(User(0, 999, "alice", 0, "Alice Adams", "alicefiles", 0, 0, false, 0, 0, "", 0)) }
        launch()
        login("alice", "alice-pw")
        // The condition reads the DAO blocking on the main thread in every round of waitFor.
        waitFor { runBlocking { users.getUserByUsername("alice")!!.loggedIn } }
        assertTrue(runBlocking { users.getUserByUsername("alice")!!.userId } != 999L)
        // the current user is the updated row: the server's presence, not the stored one
        waitFor { activity.getUserViewModel().getUserState().value?.presenceDescription == "Available" }
    }

    @Test
    fun theMustChangeCodeOpensTheSheetAndTheChangeSucceeds() {
        launch()
        login("carol", "carol-pw")
        val loginScreen = screen<LoginFragment>()
        // carol's sign-in answers with the must-change code, which opens ChangePasswordBottomSheet
        // among LoginFragment's child fragments.
        waitFor { loginScreen.childFragmentManager.fragments.any { it is ChangePasswordBottomSheet } }

        val sheet = loginScreen.childFragmentManager.fragments.first() as ChangePasswordBottomSheet
        val view = sheet.requireView()
        // All three fields are set directly on the views: the old password, then the new one twice
        // to match.
        view.findViewById<TextView>(R.id.oldPasswordEditText)!!.text = "carol-pw"
        view.findViewById<TextView>(R.id.newPasswordEditText)!!.text = "carol-new"
        view.findViewById<TextView>(R.id.confirmPasswordEditText)!!.text = "carol-new"
        // While the request runs the progress shows in place of the form (seen after the sheet's
        // own observer: the stand-in server may answer before the click returns).
        val progress = view.findViewById<View>(R.id.progressBar)!!
        val form = view.findViewById<View>(R.id.formLayout)!!
        var progressWhileBusy = false
        activity.getUserViewModel().isBusy.observe(sheet) { busy ->
            if (busy) progressWhileBusy = progress.visibility == View.VISIBLE && form.visibility == View.INVISIBLE
        }
        view.findViewById<View>(R.id.submitButton)!!.performClick()
        // Then the sheet says so; its OK closes it and the app signs in again with the new
        // password: carol has no device yet.
        waitFor { shown(view, activity.getString(R.string.password_changed)) }
        assertTrue(progressWhileBusy)
        // Once the request ends, the form is visible again.
        assertEquals(View.VISIBLE, form.visibility)
        // The snackbar is attached within the sheet, so its action button is found in the sheet's
        // view.
        view.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        waitFor { destination() == R.id.registerDeviceFragment }
        // After the OK, the sheet is gone from the login screen's fragments.
        assertTrue(loginScreen.childFragmentManager.fragments.none { it is ChangePasswordBottomSheet })
    }

    @Test
    fun theOptionsMenuOpensTheSettings() {
        // Signing in before launch lets the stored session take the activity straight to home.
        signInAlice()
        launch()
        waitFor { destination() == R.id.homeFragment }
        // The account screen's options hold the settings item; MainActivity handles it.
        activity.navController.navigate(R.id.configAccountFragment)
        val menu = activity.binding!!.topAppBar.menu
        // The item exists only after the account screen has added its options to the top bar,
        // hence the wait.
        waitFor { menu.findItem(R.id.menu_settings) != null }
        // Runs the item as a tap would, through MainActivity's menu handling.
        menu.performIdentifierAction(R.id.menu_settings, 0)
        waitFor { destination() == R.id.settingsFragment }
        assertEquals(View.VISIBLE, activity.binding!!.topAppBar.visibility)
    }

    @Test
    fun thePinDialogSavesANewPinOnlyWithTheCurrentOneAndAConfirmation() {
        // The current PIN is stored as a plain string under "pinSet".
        prefs.edit { putString("pinSet", "1234") }
        launch()
        val dialog = PinDialogFragment()
        dialog.show(activity.supportFragmentManager, null)
        // show() commits asynchronously, so the looper is idled before _binding and the dialog's
        // window exist.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = dialog._binding!!
        val window = dialog.dialog!!.window!!.decorView
        fun enter(current: String, new: String, confirm: String) {
            binding.currentInput.setText(current)
            binding.newInput.setText(new)
            binding.confirmInput.setText(confirm)
            binding.btnSet.performClick()
        }

        // A wrong current PIN shows "Incorrect Passcode".
        enter("0000", "5678", "5678")
        waitFor { shown(window, "Incorrect Passcode") }
        // The right PIN with a mismatched confirmation shows the other error, and pinSet stays
        // "1234".
        enter("1234", "5678", "8765")
        waitFor { shown(window, "Confirmation does not match new Passcode") }
        assertEquals("1234", prefs.getString("pinSet", null))

        // With all three fields right, the dialog dismisses itself and pinSet becomes "5678".
        enter("1234", "5678", "5678")
        waitFor { !dialog.isAdded }
        assertEquals("5678", prefs.getString("pinSet", null))
    }

    @Test
    fun afterThePinDelayResumingLocksUntilTheRightPin() {
        signInAlice()
        launch()
        // Stored credentials: the session is restored on resume.
        waitFor { destination() == R.id.homeFragment }

        // pinDelay is a string of seconds. With "1", a pause shorter than one second resumes
        // unlocked.
        prefs.edit { putBoolean("enablePin", true); putString("pinDelay", "1"); putString("pinSet", "1234") }
        // Back within the delay (one second): no lock.
        controller.pause()
        controller.resume()
        // The immediate resume is checked without waiting, since no lock may appear.
        assertEquals(R.id.homeFragment, destination())

        controller.pause()
        // 1100 ms is longer than the one-second delay, so this resume locks.
        Thread.sleep(1100)
        controller.resume()
        waitFor { destination() == R.id.wipeFragment }
        val lock = screen<PasscodeFragment>()
        lock.binding!!.passcodeInput.setText("0000")
        lock.binding!!.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A wrong PIN keeps the lock and empties the input.
        assertEquals(R.id.wipeFragment, destination())
        assertEquals("", lock.binding!!.passcodeInput.text.toString())

        lock.binding!!.passcodeInput.setText("1234")
        lock.binding!!.submitButton.performClick()
        waitFor { destination() == R.id.homeFragment }
        // The right PIN returns home with the user still set.
        assertNotNull(activity.getUserViewModel().getUserState().value)
    }
}
