package app.ui;

import app.messages.attachments.AuthState;

/**
 * Maps {@link AuthState} ordinals to the cases handled by the login state observer.
 */
public abstract class AuthStateMappings {
    public static final int[] authStateSwitchMap;

    static {
        // Ordinals 0 and 3 map to cases 1 and 2; every other ordinal stays 0.
        int[] map = new int[AuthState.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 2;
        } catch (NoSuchFieldError e) {}
        authStateSwitchMap = map;
    }
}
