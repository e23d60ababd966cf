package app.jobs;

import android.content.DialogInterface;

/**
 * Dialog click listener that runs the given callback.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final d6.a_2 clickAction;

    public DialogClickHandler(d6.a_2 clickAction, int kind) {
        this.kind = kind;
        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every kind, including 0, runs clickAction.c(); dialog and which are not read.
        switch (kind) {
            case 0 -> clickAction.c();
            default -> clickAction.c();
        }
    }
}
