package app.jobs;

import android.content.DialogInterface;

/**
 * Holds no state, so one instance can serve any number of dialog buttons.
 */
public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Empty click listener for dialog buttons that don't require any specific action.
    }
}
