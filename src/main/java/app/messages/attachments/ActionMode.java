/*
 * Five constants naming action modes, NONE first; ordinals follow declaration order.
 */
package app.messages.attachments;

public enum ActionMode {
    NONE,
    FILE_MODE,
    READ_MODE,
    DELETE_MODE,
    EXPIRE_MODE,
}
