/*
 * Four authentication states; ordinals follow declaration order, AUTHENTICATED first.
 */
package app.messages.attachments;

public enum AuthState {
    AUTHENTICATED,
    UNAUTHENTICATED,
    INVALID_AUTHENTICATION,
    AUTHENTICATED_NO_DEVICE,
}
