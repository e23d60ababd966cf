/*
 * Same three constants, in the same order, as LoadState, but a separate type.
 */
package app.messages.attachments;

public enum DownloadState {
    NOT_LOADED,
    LOADING,
    LOADED,
}
