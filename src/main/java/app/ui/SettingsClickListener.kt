/*
 * One class serves both as a preference click handler and as a Uri result callback, with the
 * handler value choosing its role. On clicks, kinds 2 and 4 launch pickers seeded with a stored
 * tone, kind 5 shows PinDialogFragment, kind 3 opens the system's channel notification settings,
 * and any other kind opens the licences screen. Every click kind except 5 calls
 * handleLockState(true) before the app opens another screen or picker. On results, kind 0 writes
 * appTone and any other kind writes notificationTone, each after calling handleLockState(false).
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.edit
import androidx.preference.Preference
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.fragments.SettingsFragment

// The handler value selects which preference action or picker result this instance serves.
class SettingsClickListener(private val fragment: SettingsFragment, private val handler: Int) :
    ActivityResultCallback<Uri?>, Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (handler) {
            2 -> {
                (fragment.activity as MainActivity).handleLockState(true)
                // The default URI is used only when the key is absent; a stored empty string is
                // passed to the picker as it is.
                val value = fragment.preferences.getString(
                    "appTone", "content://settings/system/notification_sound"
                )
                fragment.tonePickerLauncher.launch(value)
            }
            4 -> {
                (fragment.activity as MainActivity).handleLockState(true)
                val value = fragment.preferences.getString(
                    "notificationTone",
                    "content://settings/system/notification_sound"
                )
                fragment.imagePickerLauncher.launch(value)
            }
            // No lock call is made here because the dialog stays inside this app; it is shown
            // without a tag.
            5 -> PinDialogFragment().show(
                fragment.getParentFragmentManager(),
                null
            )
            3 -> {
                (fragment.activity as MainActivity).handleLockState(true)
                // The package name and the channel id from resources make the system open this
                // app's specific notification channel.
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName)
                intent.putExtra(
                    Settings.EXTRA_CHANNEL_ID,
                    fragment.getString(R.string.channel_notification_id)
                )
                fragment.startActivity(intent)
            }
            else -> {
                // A detached fragment returns early without touching the lock state.
                val context = fragment.context ?: return true
                (fragment.activity as MainActivity).handleLockState(true)
                // The licences screen is the OSS-licences library's activity, started by its name.
                fragment.startActivity(Intent().setClassName(context, "com.google.android.gms.oss.licenses.OssLicensesMenuActivity"))
            }
        }
        // Returning true marks the click as handled for every kind.
        return true
    }

    override fun onActivityResult(uri: Uri?) {
        when (handler) {
            0 -> {
                (fragment.activity as MainActivity).handleLockState(false)
                // A null Uri, such as a cancelled pick, is stored as "", which later lookups
                // return instead of the default URI.
                fragment.preferences.edit {
                    putString("appTone", uri?.toString() ?: "")
                }
            }
            else -> {
                (fragment.activity as MainActivity).handleLockState(false)
                uri.toString()
                // This writes the same way as kind 0, but under the notificationTone key.
                fragment.preferences.edit {
                    putString("notificationTone", uri?.toString() ?: "")
                }
            }
        }
    }
}
