/*
 * MessageLongClickListener forwards a long press on a conversation card to the owning adapter's
 * callback, passing the item and the row view, and returns the callback's result as whether the
 * event was consumed.
 */
package app.messages.ui;

import android.view.View;

import app.data.model.ConversationItem;
import app.messages.CardViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class MessageLongClickListener implements View.OnLongClickListener {

    @Override
    final public boolean onLongClick(View v) {
        MessageListAdapter owner  = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        CardViewHolder holder  = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        ConversationItem message = this.message;
        Intrinsics.checkNotNull(message);
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The result is cast to Boolean and unboxed, so a non-Boolean result throws
        // ClassCastException and a null result throws NullPointerException.
        return (Boolean)owner.callback.invoke(message, itemView);
    }

    public final ConversationItem message;

    public final CardViewHolder holder;

    public MessageLongClickListener(MessageListAdapter owner, ConversationItem message, CardViewHolder holder) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    public final MessageListAdapter owner;
}
