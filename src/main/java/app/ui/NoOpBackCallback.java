package app.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * The body of handleOnBackPressed() is empty, so nothing runs when this callback is invoked.
 */
public final class NoOpBackCallback extends OnBackPressedCallback {
    @Override
    public void handleOnBackPressed() {
    }

    public NoOpBackCallback(boolean enabled) {
        super(enabled);
    }
}
