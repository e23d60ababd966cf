/*
 * ItemDiffCallback is a DiffUtil item callback whose kind picks the item class. Kind 0 handles
 * Contact, 1 ConversationItem, 2 Message, and any other value ContactSelectHelper. areItemsTheSame
 * matches items by identifier, and areContentsTheSame, which DiffUtil only asks about items
 * already matched, compares them with equals. Items of another class than the kind expects throw
 * ClassCastException.
 */
package app.messages.ui;

import androidx.recyclerview.widget.DiffUtil;

import app.data.model.Contact;
import app.data.model.ContactSelectHelper;
import app.data.model.Message;
import app.data.model.ConversationItem;

import kotlin.jvm.internal.Intrinsics;

final public class ItemDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0: {
                Contact oldContact = (Contact)oldItem;
                Contact newContact = (Contact)newItem;
                Intrinsics.checkNotNullParameter(oldContact, "oldItem");
                Intrinsics.checkNotNullParameter(newContact, "newItem");
                return oldContact.equals(newContact);
            }
            case 1: {
                ConversationItem oldConversation = (ConversationItem)oldItem;
                ConversationItem newConversation = (ConversationItem)newItem;
                Intrinsics.checkNotNullParameter(oldConversation, "oldItem");
                Intrinsics.checkNotNullParameter(newConversation, "newItem");
                return oldConversation.equals(newConversation);
            }

            case 2:
                Message oldMessage = (Message)oldItem;
                Message newMessage = (Message)newItem;
                Intrinsics.checkNotNullParameter(oldMessage, "oldItem");
                Intrinsics.checkNotNullParameter(newMessage, "newItem");
                return oldMessage.equals(newMessage);

                default:
                    ContactSelectHelper oldHelper = (ContactSelectHelper)oldItem;
                    ContactSelectHelper newHelper = (ContactSelectHelper)newItem;
                    Intrinsics.checkNotNullParameter(oldHelper, "oldItem");
                    Intrinsics.checkNotNullParameter(newHelper, "newItem");
                    // selected is checked explicitly before equals, so a change only in selection
                    // is reported as changed content whether or not equals looks at that field.
                    return oldHelper.selected == newHelper.selected
                            && oldHelper.equals(newHelper);

        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0: {
                Contact oldContact = (Contact)oldItem;
                Contact newContact = (Contact)newItem;
                Intrinsics.checkNotNullParameter(oldContact, "oldItem");
                Intrinsics.checkNotNullParameter(newContact, "newItem");
                // Matching by id lets an edited contact be treated as the same row updated in
                // place, not as a removal plus an insertion.
                return oldContact.id == newContact.id;
            }
            case 1: {
                ConversationItem oldConversation = (ConversationItem)oldItem;
                ConversationItem newConversation = (ConversationItem)newItem;
                Intrinsics.checkNotNullParameter(oldConversation, "oldItem");
                Intrinsics.checkNotNullParameter(newConversation, "newItem");
                return oldConversation.id == newConversation.id;
            }

            case 2:
                Message oldMessage = (Message)oldItem;
                Message newMessage = (Message)newItem;
                Intrinsics.checkNotNullParameter(oldMessage, "oldItem");
                Intrinsics.checkNotNullParameter(newMessage, "newItem");
                return oldMessage.id == newMessage.id;

                default:
                    ContactSelectHelper oldHelper = (ContactSelectHelper)oldItem;
                    ContactSelectHelper newHelper = (ContactSelectHelper)newItem;
                    Intrinsics.checkNotNullParameter(oldHelper, "oldItem");
                    Intrinsics.checkNotNullParameter(newHelper, "newItem");
                    // The default branch matches by contactId, so a ContactSelectHelper keeps its
                    // row while its selection flips.
                    return oldHelper.contactId == newHelper.contactId;

        }
    }

    /**
     * In the shown adapters kind is 0 for contacts, 1 for conversation items and 3 for
     * contact-selection rows.
     */
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }
}
