/*
 * Routes a system Back press to one of three owners chosen by kind, casting owner to match. Kind
 * and owner type must agree, or the first Back press throws ClassCastException.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;

import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0: the compose screen's own Back; kind 1: a callback that hands itself to a function
 * (addCallback); any other kind pops the NavController's back stack.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackPressCallback(final int kind, final Object owner) {
        // Starts disabled, so this general constructor's callback gets no Back presses until
        // setEnabled(true) is called.
        super(false);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                ((ComposeFragment) this.owner).handleBackPressed();
                return;
            // Passes this callback itself, so the function can disable or remove it.
            case 1: {
                ((Function1) this.owner).invoke(this);
                return;
            }
            default: {
                ((NavController) this.owner).popBackStack();
                return;
            }
        }
    }

    public BackPressCallback(final ComposeFragment fragment) {
        // Enabled at once, unlike the general constructor.
        super(true);
        this.kind = 0;
        this.owner = fragment;
    }

    public BackPressCallback(final boolean enabled, final Function1 onBackPressed) {
        super(enabled);
        this.kind = 1;
        this.owner = onBackPressed;
    }
}
