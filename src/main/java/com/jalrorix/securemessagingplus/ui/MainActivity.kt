/*
 * Hosts the app's navigation UI and decides when to send the user to the wipe screen. onCreate
 * first runs dependency setup and the superclass onCreate. It then inflates the layout, marks the
 * window secure, and wires the nav controller to the toolbar and navigation views. It also starts
 * observing the view model's user state, the wipe work request and the user list. onPause records
 * lastActiveTime, and onResume either compares it with the stored pinDelay or, while an away
 * period is open, hands off to handleLockState(false). Both lock paths set isLocked and navigate
 * to wipeFragment, and the timing state they share (isAway, awayStartTime, lastActiveTime,
 * isLocked) lives in UserViewModel.
 */
package com.jalrorix.securemessagingplus.ui

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.work.WorkManager
import app.messages.attachments.AuthState
import callbacks.MainActivityListener
import callbacks.MainActivityObserverCallback
import com.google.firebase.messaging.FirebaseMessaging
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.databinding.ActivityMainBinding
import com.jalrorix.securemessagingplus.services.DisplayNotificationReceiver
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import compat.NotificationChannelFactory
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.DelegatingObserver
import app.util.PreferenceUtils
import app.util.AppUtils

/**
 * Implementing OnDestinationChangedListener lets onCreate register the activity itself with the
 * nav controller, and GeneratedComponentManager exposes the component built by
 * getComponentManager.
 */
class MainActivity : AppCompatActivity(), NavController.OnDestinationChangedListener, GeneratedComponentManager<Any> {
    /**
     * Set in injectDependencies only when the application is a GeneratedComponentManager, and
     * cleared in onDestroy; if it stays null, the safe call there does nothing.
     */
    var sessionHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so the unlocked first null check in getComponentManager sees a manager written by
     * another thread inside the synchronized block.
     */
    @Volatile private var componentManager: ActivityComponentManager? = null
    lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var navController: NavController
    var binding: ActivityMainBinding? = null
    var isTablet = false
    val lock = Any()
    var injected = false

    init {
        // Hilt injection once the activity has a context
        addOnContextAvailableListener {
            // The flag limits injection to one run even if the context-available callback fires
            // again.
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
            }
        }
    }

    /**
     * The lazy holder is resolved on first access through getUserViewModel, using the
     * defaultViewModelProviderFactory override below.
     */
    val viewModel = viewModels<UserViewModel>()
    val notificationScheduler = AppUtils(26)
    val workTracker = AppUtils(29)

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * since registration must not happen later in the lifecycle.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        MainActivityListener(this)
    )

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false when there is nothing to pop, and then the superclass handles
        // Up.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads that both saw null from creating two managers.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager as ActivityComponentManager
    }

    fun hideKeyboard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Nothing is hidden when the input method is not accepting text or no view has focus.
        if (imm.isAcceptingText) {
            this.currentFocus?.let {
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }

    fun getUserViewModel(): UserViewModel {
        return viewModel.value
    }

    /**
     * Calls super.onCreate itself, so onCreate must call this first and must not call
     * super.onCreate again. Extras are set on the holder only while it reports itself invalid.
     */
    fun injectDependencies(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = getComponentManager().savedStateHandleHolder
            sessionHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * true starts an away period and stores its start in awayStartTime. false ends it: after more
     * than 30 minutes it opens the wipe screen, otherwise it resets lastActiveTime so the pinDelay
     * check in onResume counts from now.
     */
    fun handleLockState(isAway: Boolean) {
        // Example: handleLockState(true) at time 0, then a return at 31 minutes gives 1,860,000
        // ms, which exceeds 1,800,000, so the wipe screen opens; a return at 10 minutes only
        // refreshes lastActiveTime.
        val vm = getUserViewModel()
        vm.isAway = isAway
        if (isAway) vm.awayStartTime = System.currentTimeMillis()
        if (!isAway) {
            // Back after more than 30 minutes: require the PIN again
            val timeSinceResume = System.currentTimeMillis() - getUserViewModel().awayStartTime
            // 30 * 60 * 1000 = 1,800,000 ms since handleLockState(true) stored awayStartTime.
            if (timeSinceResume > 30 * 60 * 1000L) {
                getUserViewModel().isLocked = true
                navController.navigate(R.id.wipeFragment, Bundle(), null)
            } else {
                val userViewModel = getUserViewModel()
                // If the app is already locked, lastActiveTime is kept, matching onPause.
                if (!userViewModel.isLocked) {
                    userViewModel.lastActiveTime = System.currentTimeMillis()
                }
            }
        }
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val displayToolbar: Boolean
        val showBottomNav: Boolean
        when (destination.id) {
            // These destinations hide both the toolbar and the navigation views.
            2131361949, 2131362160, 2131362345 -> {
                displayToolbar = false
                showBottomNav = false
            }
            R.id.sentMessageFragment -> {
                // On phones the toolbar shows; on tablets it is hidden, and the navigation views
                // are hidden either way.
                displayToolbar = !isTablet
                showBottomNav = false
            }
            2131362244 -> {
                displayToolbar = true
                // The toolbar always shows here, and the navigation views show only on tablets.
                showBottomNav = isTablet
            }
            R.id.deletedMessageFragment, 2131362422 -> {
                displayToolbar = true
                showBottomNav = false
            }
            else -> {
                // Any destination not listed shows everything.
                displayToolbar = true
                showBottomNav = true
            }
        }
        // binding is set in onCreate before this listener is registered, so the non-null assertion
        // holds. Either navigation view may be absent from the inflated layout, in which case the
        // safe call skips it. Both views follow the same flag.
        binding!!.bottomNavigationView?.visibility = if (showBottomNav) View.VISIBLE else View.GONE
        binding!!.navigationView?.visibility = if (showBottomNav) View.VISIBLE else View.GONE
        if (displayToolbar) {
            binding!!.topAppBar.visibility = View.VISIBLE
            actionBar?.show()
        } else {
            binding!!.topAppBar.visibility = View.GONE
            actionBar?.hide()
        }
    }

    /**
     * Wraps the default factory so the viewModels delegate receives view models with their
     * dependencies supplied.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Notification channels exist only from API 26, so older versions skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.notification_channel_name)
            val descriptionText = getString(R.string.notification_channel_description)
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(NotificationChannelFactory.create(name, descriptionText))
        }

        val tabletFie = resources.getBoolean(R.bool.isTablet)
        isTablet = tabletFie
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // The cast throws if the container fragment is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        navController = navHostFragment.navController

        // Top-level destinations: the action bar shows no Up arrow on these five.
        appBarConfiguration = AppBarConfiguration(
            setOf(R.id.homeFragment, R.id.sharedBoxFragment, R.id.configAccountFragment, R.id.sentMessageFragment, R.id.deletedMessageFragment)
        )
        setSupportActionBar(binding!!.topAppBar)
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        binding!!.navigationView?.let { NavigationUI.setupWithNavController(it, navController) }
        binding!!.bottomNavigationView?.let { NavigationUI.setupWithNavController(it, navController) }

        // Registered after binding and the views are set up, because onDestinationChanged
        // dereferences binding.
        navController.addOnDestinationChangedListener(this)

        getUserViewModel().userState.observe(this, DelegatingObserver(19, MainActivityObserverCallback(this, 0)))

        val workManager = WorkManager.getInstance(applicationContext)
        // Observes WorkInfo for the view model's wipe work request, matched by its id.
        val id = getUserViewModel().wipeWorkRequest.id
        workManager.getWorkInfoByIdLiveData(id)
            .observe(this, DelegatingObserver(19, MainActivityObserverCallback(this, 1)))

        val instance = FirebaseMessaging.getInstance()
        instance.token.addOnCompleteListener(MainActivityListener(this))

        // POST_NOTIFICATIONS is a runtime permission from API 33. Opening an away period first
        // means the pause and resume caused by the permission dialog go through
        // handleLockState(false) instead of the pinDelay check.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            handleLockState(true)
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }

        getUserViewModel().userList.observe(this, DelegatingObserver(19, MainActivityObserverCallback(this, 2)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the saved-state holder taken in injectDependencies once the activity is
        // destroyed.
        sessionHolder?.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items whose id matches a destination are navigated by NavigationUI; one other item id is
        // mapped to a navigation target by hand, and the rest go to the superclass.
        if (NavigationUI.onNavDestinationSelected(item, navController)) {
            return true
        }
        return if (item.itemId == 2131362421) {
            navController.navigate(2131361867, Bundle(), null)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        val vm = getUserViewModel()
        // lastActiveTime is the reference time for the pinDelay check in onResume. It is left
        // unchanged while isLocked is set.
        if (!vm.isLocked) {
            vm.lastActiveTime = System.currentTimeMillis()
        }
    }

    override fun onResume() {
        super.onResume()
        val context = getApplicationContext()
        if (context != null) {
            // Cancels any alarm set with an equal intent and request code 0, then removes all
            // notifications this app is showing.
            val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, DisplayNotificationReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            alarmManager.cancel(pendingIntent)
            NotificationManagerCompat.from(context).cancelAll()
        }
        // isAway means an away period started in handleLockState(true) is ending. It takes
        // the place of the pinDelay check for this resume.
        if (getUserViewModel().isAway) {
            handleLockState(false)
        } else {
            val vm = getUserViewModel()
            if (!vm.isLocked && !vm.isAway) {
                val userManager = vm.userManager
                // The PIN timeout applies only when enablePin is true and stored credentials
                // exist.
                if (userManager.sharedPreferences.getBoolean("enablePin", false) && vm.hasStoredCredentials()) {
                    val elapsed = System.currentTimeMillis() - vm.lastActiveTime
                    val prefs = userManager.sharedPreferences
                    // PIN delay is stored in seconds, with a one second minimum
                    val delay = PreferenceUtils.getIntPreference(prefs, "pinDelay", 0) * 1000L
                    // Example: pinDelay 0 gives 0 ms, raised to the 1000 ms floor; pinDelay 60
                    // gives 60,000 ms, so a 45-second absence does not lock.
                    if (elapsed >= (if (delay > 1000L) delay else 1000L)) {
                        getUserViewModel().isLocked = true
                        navController.navigate(R.id.wipeFragment, Bundle(), null)
                        // Returning here skips restoreSession while the wipe screen is shown.
                        return
                    }
                }
            }

            // Reached when no lock was triggered; a session is restored only if the user is not
            // authenticated and credentials are stored.
            if (getUserViewModel().userState.value != AuthState.AUTHENTICATED && getUserViewModel().hasStoredCredentials()) {
                getUserViewModel().restoreSession()
            }
        }
    }
}
