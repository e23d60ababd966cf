package app.messages.ui;

import androidx.recyclerview.widget.DiffUtil;

import app.data.model.Contact;
import app.data.model.ContactSelectHelper;
import app.data.model.Message;
import app.data.model.ConversationItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * One callback serves several lists, and kind picks the item type: 0 Contact, 1 ConversationItem,
 * 2 Message, anything else ContactSelectHelper. kind must match the adapter's items, or the casts
 * throw ClassCastException.
 */
final public class ItemDiffCallback extends DiffUtil.ItemCallback {

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame matched. A false result makes the
     * row rebind.
     */
    @Override
    public final boolean areContentsTheSame(Object old, Object newItem) {
        switch (kind) {
            case 0: {
                Contact eastMemberPOTT_old = (Contact)old;
                Contact eastMemberPOTT_new = (Contact)newItem;
                Intrinsics.checkNotNullParameter(eastMemberPOTT_old, "oldItem");
                Intrinsics.checkNotNullParameter(eastMemberPOTT_new, "newItem");
                return eastMemberPOTT_old.equals(eastMemberPOTT_new);
            }
            case 1: {
                ConversationItem oldItem = (ConversationItem)old;
                ConversationItem newItemPOTT = (ConversationItem)newItem;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItemPOTT, "newItem");
                return oldItem.equals(newItemPOTT);
            }

            case 2:
                Message oldItemWestMessage = (Message)old;
                Message newItemWestMessage = (Message)newItem;
                Intrinsics.checkNotNullParameter(oldItemWestMessage, "oldItem");
                Intrinsics.checkNotNullParameter(newItemWestMessage, "newItem");
                return oldItemWestMessage.equals(newItemWestMessage);

                default:
                    ContactSelectHelper oldContactSelectHelperItem = (ContactSelectHelper)old;
                    ContactSelectHelper newContactSelectHelperItem = (ContactSelectHelper)newItem;
                    Intrinsics.checkNotNullParameter(oldContactSelectHelperItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newContactSelectHelperItem, "newItem");
                    // selected is compared explicitly, so a selection toggle always counts as a
                    // content change, whatever equals covers.
                    return oldContactSelectHelperItem.selected == newContactSelectHelperItem.selected
                            && oldContactSelectHelperItem.equals(newContactSelectHelperItem);

        }
    }

    /**
     * Identity check: the same id means the same row even when its contents changed. This lets
     * DiffUtil report a change or move instead of a remove plus insert.
     */
    @Override
    public final boolean areItemsTheSame(Object old, Object newItem) {
        switch (kind) {
            case 0: {
                Contact eastMemberPOTT_old = (Contact)old;
                Contact eastMemberPOTT_new = (Contact)newItem;
                Intrinsics.checkNotNullParameter(eastMemberPOTT_old, "oldItem");
                Intrinsics.checkNotNullParameter(eastMemberPOTT_new, "newItem");
                return eastMemberPOTT_old.id == eastMemberPOTT_new.id;
            }
            case 1: {
                ConversationItem conversationItemOldItem = (ConversationItem)old;
                ConversationItem conversationItemNewItem = (ConversationItem)newItem;
                Intrinsics.checkNotNullParameter(conversationItemOldItem, "oldItem");
                Intrinsics.checkNotNullParameter(conversationItemNewItem, "newItem");
                return conversationItemOldItem.id == conversationItemNewItem.id;
            }

            case 2:
                Message oldItemWestMessage = (Message)old;
                Message newItemWestMessage = (Message)newItem;
                Intrinsics.checkNotNullParameter(oldItemWestMessage, "oldItem");
                Intrinsics.checkNotNullParameter(newItemWestMessage, "newItem");
                return oldItemWestMessage.id == newItemWestMessage.id;

                default:
                    ContactSelectHelper oldContactSelectHelperItem = (ContactSelectHelper)old;
                    ContactSelectHelper newContactSelectHelperItem = (ContactSelectHelper)newItem;
                    Intrinsics.checkNotNullParameter(oldContactSelectHelperItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newContactSelectHelperItem, "newItem");
                    // Select rows are keyed by contactId.
                    return oldContactSelectHelperItem.contactId == newContactSelectHelperItem.contactId;

        }
    }

    /**
     * Fixed at construction. The adapters use 0, 1 and 3, and 3 falls into the default branches.
     */
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }
}
