/*
 * Maps `RequestState` ordinals to the small case numbers that `StateObserver` switches on: ordinal
 * 1 maps to 1, ordinal 2 to 2, and every other ordinal stays 0.
 */
package app.ui;

import app.messages.attachments.RequestState;

public abstract class RequestStateSwitchMap {
    public static final int[] $SwitchMap$app$messages$attachments$RequestState;

    static {
        // Indexed by RequestState ordinal
        int[] map = new int[RequestState.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$messages$attachments$RequestState = map;
    }
}
