/*
 * Launches MainActivity over the app that WorkerTestBase sets up before each test, then tears it
 * down after, and gives screen tests helpers to drive it. openApp must reach the home destination
 * before any test step runs, and every helper reads the activity it stores. waitFor is the only
 * way the tests wait: it alternates main-looper idling with short sleeps, so work finished on
 * other threads can post back. destination, screen and shown read the navigation state, the
 * visible fragment and the view tree that the tests assert on.
 */
package com.jalrorix.securemessagingplus.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.firebase.provider.FirebaseInitProvider
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.workers.WorkerTestBase
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The screens as the app opens them: [WorkerTestBase]'s app (work-testing's WorkManager, the stand-in server,
 * alice signed in with a registered device), then MainActivity launched; the stored session brings it home.
 */
abstract class ScreenTestBase : WorkerTestBase() {
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity

    @Before
    fun openApp() {
        // Firebase's init provider is installed under its manifest authority before the activity
        // is built, so Firebase is initialised when MainActivity starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${context.packageName}.firebaseinitprovider")
        shadowOf(context as Application).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // setup() drives the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // The stored session navigates home asynchronously, so no test may start before this
        // holds.
        waitFor { destination() == R.id.homeFragment }
    }

    @After
    fun closeApp() {
        // Mirrors setup(): the activity and its fragments are torn down, so their observers stop
        // before the next test's app exists.
        controller.pause().stop().destroy()
        // Glide outlives the test's application: the next test gets a new one with its own loaders.
        Glide.tearDown()
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    fun waitFor(condition: () -> Boolean) {
        // 1500 rounds with 10 ms sleeps give about 15 seconds plus idling time before giving up.
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // The failure names the current destination's resource entry, which shows where navigation
        // stopped.
        throw AssertionError("timed out at ${activity.resources.getResourceEntryName(destination())}")
    }

    /**
     * Throws if the nav controller has no current destination.
     */
    fun destination() = activity.navController.currentDestination!!.id

    /** The fragment on screen in the navigation host. */
    inline fun <reified T : Fragment> screen() =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.fragments.first() as T

    /** Whether a TextView under [view] shows [text]. */
    fun shown(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shown(view.getChildAt(it), text) }
        else -> false
    }
}
