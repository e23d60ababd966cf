/*
 * ActionClickListener handles taps on message action controls, with kind choosing one of three
 * behaviours. Kind 0 asks for confirmation only for messages whose type is not 0, and kind 1
 * always asks. Both build a confirm dialog from fragment strings and a MessageActionFunction with
 * the same kind, store it in fragment.dialog, then show it. Any other kind opens the compose
 * screen for type-1 messages. All branches read the owner's fragment and do nothing further when
 * the needed context or message type is absent.
 */
package app.messages.ui;

import app.ui.MessageActionFunction;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.directions.ComposeAction;
import app.navigation.NavigationExtensions;
import app.data.model.Message;
import app.util.AppUtils;

import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

        // kind is fixed at construction, so every click on a given listener takes the same branch.
        int kind = this.kind;
        MessageListController owner;
        Message current;
        MessageListFragment fragment;

        switch (kind) {
            case 0:

            owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            current = this.message;
            Intrinsics.checkNotNullParameter(current, "$current");
            fragment = owner.fragment;
            // Calling getClass() on a null fragment throws NullPointerException, so a missing
            // fragment fails here before any dialog work.
            fragment.getClass();
            // A type-0 message gets no dialog at all; the click is silently ignored.
            if (current.type != 0) {
                Context context = fragment.getContext();
                // A fragment that is not attached has no context, so no dialog is built and the
                // click does nothing.
                if (context != null) {
                    String confirmTitle = fragment.getString(2132017289);
                    Intrinsics.checkNotNullExpressionValue(confirmTitle, "getString(...)");
                    String confirmMessage = fragment.getString(2132017288);
                    Intrinsics.checkNotNullExpressionValue(confirmMessage, "getString(...)");
                    String confirmButton = fragment.getString(2132017274);
                    Intrinsics.checkNotNullExpressionValue(confirmButton, "getString(...)");
                    // The listener carries kind 0, matching this branch, so the confirmed action
                    // runs for the same message that was clicked.
                    MessageActionFunction listener = new MessageActionFunction(fragment, current, 0);
                    (fragment.dialog = AppUtils.createConfirmDialog(fragment.lifecycleHelper, (ContextWrapper) context, confirmTitle, confirmMessage, confirmButton, listener)).show();
                }
            }

            return;

            case 1:

            owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            current = this.message;
            Intrinsics.checkNotNullParameter(current, "$current");
            fragment = owner.fragment;
            fragment.getClass();
            Context context = fragment.getContext();
            // Unlike kind 0, this branch asks for confirmation whatever the message type is, as
            // long as the fragment has a context.
            if (context != null) {
                String confirmTitle = fragment.getString(2132017588);
                Intrinsics.checkNotNullExpressionValue(confirmTitle, "getString(...)");
                String confirmMessage = fragment.getString(2132017587);
                Intrinsics.checkNotNullExpressionValue(confirmMessage, "getString(...)");
                String confirmButton = fragment.getString(2132017279);
                Intrinsics.checkNotNullExpressionValue(confirmButton, "getString(...)");
                // The dialog listener uses kind 1 so the confirmed action differs from the kind-0
                // one.
                MessageActionFunction listener = new MessageActionFunction(fragment, current, 1);
                (fragment.dialog = AppUtils.createConfirmDialog(fragment.lifecycleHelper, (ContextWrapper) context, confirmTitle, confirmMessage, confirmButton, listener)).show();
            }

                return;

            default:
                MessageListController owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Message current2 = this.message;
                Intrinsics.checkNotNullParameter(current2, "$current");
                MessageListFragment fragment2 = owner2.fragment;
                fragment2.getClass();

                // Only type-1 messages open the compose screen; for any other type the click does
                // nothing.
                if (current2.type == 1) {
                    // The compose action carries -1, the message id and the literal string "null".
                    ComposeAction compose = new ComposeAction(-1, current2.id, "null");
                    NavigationExtensions.navigate(NavHostFragment.findNavController(fragment2), compose);
                }
                return;
        }
    }

    public final Message message;
    public final MessageListController owner;
    public final int kind;

    /**
     * This constructor always sets kind 2, so its listeners take the default compose branch;
     * position is not stored.
     */
    public ActionClickListener(MessageListController  owner, int  position, Message  message) {
        super();
        this.kind = 2;
        this.owner = owner;
        this.message = message;
    }

    /**
     * This constructor lets the caller pick the branch; values 0 and 1 select the two dialog
     * branches, and anything else selects compose.
     */
    public ActionClickListener(MessageListController  owner, Message  message,int  kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.message = message;
    }
}
