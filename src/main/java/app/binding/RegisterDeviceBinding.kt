/*
 * Holds the device-registration screen's input, progress bar and submit button, built from views
 * that are already found.
 */
package app.binding

import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

/** The view binding of fragment_register_device (RegisterDeviceFragment inflates it). */
class RegisterDeviceBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val registrationInput: AppCompatEditText,
    @JvmField val progressBar: ContentLoadingProgressBar,
    @JvmField val submitButton: Button,
) {
    /**
     * Another name for submitButton: both give the same view.
     */
    val button get() = submitButton
}
