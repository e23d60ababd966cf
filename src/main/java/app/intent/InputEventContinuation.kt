/*
 * Passes the URI and input event on to the handler's resolver.
 */
package app.intent

import android.net.Uri
import android.view.InputEvent

suspend fun inputEventContinuation(handler: IntentHandler, uri: Uri, event: InputEvent) {
    handler.resolver.resolveWithEvent(uri, event)
}
