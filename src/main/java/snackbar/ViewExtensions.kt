/*
 * JvmName lets Java call this as ViewExtensions.showSnackbar(view, message, label, action).
 */
@file:JvmName("ViewExtensions")

package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A snackbar on this view with one action, which gets the view. */
fun View.showSnackbar(message: String, actionLabel: String?, action: (View) -> Unit) {
    // LENGTH_INDEFINITE: the bar stays until it is dismissed or its action is tapped.
    Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE).setAction(actionLabel) { action(this) }.show()
}
