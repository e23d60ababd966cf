/*
 * Navigation arguments travel in a Bundle under the keys id, filePath and source. toBundle writes
 * all three keys, and fromBundle reads them back with the constructor's defaults. A missing key
 * therefore yields -1, null or -1.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The image screen's arguments (navigation graph, viewImageFragment): the image message's id, or
 * -1 to show filePath instead; source is the file's encryption (0 or 1, read through the app's
 * xfile: scheme) or -1 for a plain file.
 */
data class ViewImageArgs(val id: Long = -1L, val filePath: String? = null, val source: Int = -1) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putLong("id", id)
        putString("filePath", filePath)
        putInt("source", source)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewImageArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = ViewImageArgs::class.java.classLoader
            return ViewImageArgs(bundle.getLong("id", -1L), bundle.getString("filePath"), bundle.getInt("source", -1))
        }
    }
}
