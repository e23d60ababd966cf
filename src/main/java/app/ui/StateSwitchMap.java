package app.ui;

import app.messages.attachments.RequestState;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$messages$attachments$RequestState;

    static {
        // Sized by RequestState.values(), so every ordinal indexes in range. Unlisted ordinals
        // stay 0.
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
