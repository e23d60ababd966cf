/*
 * Returns whatever the handler's resolver yields from its resolve call.
 */
package app.intent

suspend fun resolveContinuation(handler: IntentHandler): Any? =
    (handler.resolver.resolve())
