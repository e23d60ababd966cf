package app.jobs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Dialog click listener that runs the given callback.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function0 clickAction;

    public DialogClickHandler(Function0 clickAction, int kind) {
        this.kind = kind;
        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every kind, including 0, runs clickAction.invoke(); dialog and which are not read.
        switch (kind) {
            case 0 -> clickAction.invoke();
            default -> clickAction.invoke();
        }
    }
}
