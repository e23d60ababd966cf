/*
 * Reads the platform's secure setting on every access, caching nothing; the value is null if the
 * setting is absent.
 */
package app.auth

import android.content.Context
import android.provider.Settings

/**
 * The id that names this device to the server (VendorId): the platform's Android id.
 */
class VendorIdStore(private val context: Context) {
    val vendorId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
