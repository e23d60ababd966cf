/*
 * Launches the system ringtone picker, limited to notification tones, and turns its reply into a
 * Uri. The stored tone string is parsed so the picker opens with that tone selected; a null input
 * opens it with nothing preselected.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * The settings screen's tone picker (kind 0): the system ringtone picker for notification sounds,
 * opened on the tone stored so far; the result is the picked tone, or null when nothing was picked.
 */
class ActivityContractFactory(private val kind: Int) : ActivityResultContract<String?, Uri?>() {
    override fun createIntent(context: Context, input: String?): Intent =
        Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, input?.let { Uri.parse(it) })

    /**
     * getParcelableExtra(String) is deprecated from API 33. The result code is not checked, so a
     * cancelled picker that returns no intent also yields null.
     */
    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
}
