/*
 * Maps each RegistrationState ordinal to the case number RegisterDeviceLambda switches on;
 * ordinals 1 to 3 map to themselves and every other ordinal stays 0.
 */
package app.ui;

import app.messages.attachments.RegistrationState;

public abstract class TStateSwitchMap {
    public static final int[] $SwitchMap$app$messages$attachments$RegistrationState;

    static {
        int[] map = new int[RegistrationState.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$messages$attachments$RegistrationState = map;
    }
}
