/*
 * A one-argument function casts each emitted value to a Message and passes the message's file to
 * the fragment's loadImage, together with the message's encryption. It returns without loading for
 * a null value, for a fragment with no context, or for a message missing its path or file name.
 */
package app.ui

import android.content.ContextWrapper
import app.data.model.Message
import com.jalrorix.securemessagingplus.ui.fragments.ViewImageFragment

/**
 * The image screen's observer of ViewImageViewModel.imageState (kind 1): the image message's file,
 * filePath + fileName under the user's folder, is loaded through the app's xfile: scheme with the
 * message's encryption.
 */
class ViewImageLambda(val fragment: ViewImageFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value returns here, while a value of any other type throws ClassCastException.
        val message = value as Message? ?: return
        val context = fragment.getContext() ?: return
        if (message.filePath != null && message.fileName != null) {
            // No separator is added between the two parts, so filePath must already end with one.
            fragment.loadImage(context as ContextWrapper, message.encryption, message.filePath + message.fileName)
        }
    }
}
