/*
 * Hands the URI to the handler's resolver through resolveUri and returns nothing.
 */
package app.intent

import android.net.Uri

suspend fun uriContinuation(handler: IntentHandler, uri: Uri) {
    handler.resolver.resolveUri(uri)
}
