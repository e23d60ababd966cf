/*
 * Three load stages; ComposeResultHandler sets LOADING before a message lookup and LOADED after
 * it.
 */
package app.messages.attachments;

public enum LoadState {
    NOT_LOADED,
    LOADING,
    LOADED,
}
