/*
 * ItemLongClickListener handles long presses on message rows by asking the owner's fragment to
 * show the message menu for the stored position and message, anchored at the row view. kind only
 * chooses how the stored holder is cast: 0 uses it as a plain ViewHolder, 1 as an
 * ImageMessageHolder, and any other value as a MediaMessageHolder. A holder of the wrong class for
 * its kind throws ClassCastException.
 */
package app.messages.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import app.data.model.Message;
import app.messages.ImageMessageHolder;
import app.messages.MediaMessageHolder;
import app.messages.MessageViewHolder;

import kotlin.jvm.internal.Intrinsics;

final public class ItemLongClickListener  implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        switch (this.kind) {
            case 0: {

                MessageListController owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Message current = this.message;
                Intrinsics.checkNotNullParameter(current, "$current");
                ViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                owner.fragment.showMessageMenu(this.position, current, itemView);
                // Returning false reports the long click as not consumed to the View framework;
                // every branch does the same.
                return false;
            }
            case 1: {
                MessageListController owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Message current = this.message;
                Intrinsics.checkNotNullParameter(current, "$current");
                ImageMessageHolder imageHolder = (ImageMessageHolder)this.holder;
                Intrinsics.checkNotNullParameter(imageHolder, "$this_apply");
                View itemView = imageHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                owner.fragment.showMessageMenu(this.position, current, itemView);
                return false;
            }
            // The empty default falls through to the media-holder code after the switch.
            default:

        }

        MessageListController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Message current = this.message;
        Intrinsics.checkNotNullParameter(current, "$current");
        MediaMessageHolder mediaHolder = (MediaMessageHolder)this.holder;
        Intrinsics.checkNotNullParameter(mediaHolder, "$this_apply");
        View itemView = mediaHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Every branch anchors the menu at the holder's itemView, so the branches differ only in
        // the cast.
        owner.fragment.showMessageMenu(this.position, current, itemView);
        return false;
    }

    public final int kind;
    public final MessageListController owner;
    public final Message message;
    public final MessageViewHolder holder;
    /**
     * position is the adapter position captured when the listener was made, and it is passed on
     * unchanged to showMessageMenu.
     */
    public final int position;

    public ItemLongClickListener(MessageListController owner, int pos, Message message, MessageViewHolder holder, int kind) {
        super();

        this.kind = kind;
        this.owner = owner;
        this.position = pos;
        this.message = message;
        this.holder = holder;

    }
}
