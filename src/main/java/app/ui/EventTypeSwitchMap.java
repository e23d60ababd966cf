/*
 * Maps each LoadState ordinal to a switch case number: ordinal 2 gives 1, ordinal 1 gives 2, and
 * all others give 0.
 */
package app.ui;

import app.messages.attachments.LoadState;

public abstract class EventTypeSwitchMap {
    public static final int[] $SwitchMap$app$messages$attachments$LoadState;

    static {
        // Sized from values(), so every ordinal indexes safely.
        final int[] ordinals = new int[LoadState.values().length];
        try {
            ordinals[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$messages$attachments$LoadState = ordinals;
    }
}
