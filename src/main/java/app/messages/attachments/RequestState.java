/*
 * Three constants for the state of a request; ordinals follow declaration order.
 */
package app.messages.attachments;

public enum RequestState {
    REQUEST_PENDING,
    REQUEST_OK,
    REQUEST_FAILED,
}
