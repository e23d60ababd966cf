package usecase

import android.content.Context

/** Shows an alert again and again until the app is opened (the push issue gives it its job). */
class RepeatNotificationScheduler(val context: Context)
