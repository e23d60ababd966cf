package app.ui;

import app.messages.attachments.RequestStatus;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$messages$attachments$RequestStatus;

    static {
        // Sized by RequestStatus.values(), so every ordinal indexes in range. Unlisted ordinals
        // stay 0.
        int[] map = new int[RequestStatus.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$messages$attachments$RequestStatus = map;
    }
}
