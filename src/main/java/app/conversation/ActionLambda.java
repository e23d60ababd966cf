/*
 * One Function1 class serves several screens' callbacks: the constructor fixes kind and target,
 * and invoke casts target and the incoming value to the types that kind expects before filling
 * views, navigating or submitting a list. A kind paired with the wrong target or value type fails
 * with ClassCastException when invoked. Every branch returns Unit.INSTANCE, the value a Kotlin
 * caller expects from this function type.
 */
package app.conversation;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ListAdapter;

import com.jalrorix.securemessagingplus.databinding.FragmentContactDetailBinding;
import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment;

import java.util.List;

import app.data.model.Contact;
import app.databinding.EditPolicyBinding;
import app.jobs.DaysHoursMinutes;
import app.messages.attachments.NewMessageHelper;
import app.ui.ComposeOptionsSheet;
import app.data.model.ConversationItem;
import app.navigation.NavigationExtensions;
import app.session.MultiTypeHelper;
import app.ui.ActionContactListFragmentToContactDetailFragment;
import app.ui.ActionConversationFragmentToMessageListFragment;
import app.ui.ContactActionListener;
import app.ui.ViewClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The screens' merged Function1; kind picks the branch: 6 shows a contact on the detail screen,
 * 7 and 9 hand a list to an adapter, 8 opens a contact's detail, 10 opens a conversation, 11 fills
 * the message options sheet.
 */
public final class ActionLambda extends Lambda implements Function1 {
    /**
     * Fixed at construction; any kind other than 6, 8, 10 and 11 falls to the default branch.
     */
    public final int kind;
    /**
     * The fragment, sheet or adapter the branch works on; its required type depends on kind.
     */
    public final Object target;

    public ActionLambda(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 6: {
                ContactDetailFragment fragment = (ContactDetailFragment) this.target;
                Contact contact = (Contact) value;
                // A deleted contact leaves the screen as it was.
                if (contact != null) {
                    // Keeps the fragment's contact field in step with what its views show.
                    fragment.contact = contact;
                    FragmentContactDetailBinding binding = fragment.getBinding();
                    binding.contactName.setText(contact.displayName);
                    binding.contactIdName.setText(contact.username);
                    binding.presence.setText(contact.presenceDescription);
                    // Image loading goes through MultiTypeHelper, given the contact itself.
                    new MultiTypeHelper(3).bindImage(binding.contactImage, contact);
                    // Each listener captures this contact, so every new value rebinds all four
                    // buttons with fresh listeners; the last argument differs per button.
                    binding.deleteMessagesButton.setOnClickListener(new ContactActionListener(fragment, contact, 0));
                    binding.expireConversationButton.setOnClickListener(new ContactActionListener(fragment, contact, 1));
                    binding.deleteContactButton.setOnClickListener(new ContactActionListener(fragment, contact, 2));
                    binding.openConversationButton.setOnClickListener(new ContactActionListener(fragment, contact, 3));
                    binding.contactMenuButton.setOnClickListener(new ViewClickListener(1, fragment));
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Contact contact = (Contact) value;
                // Passes the contact's id and display name as the detail screen's arguments;
                // unlike kind 6, value is dereferenced without a null check.
                NavigationExtensions.navigate(NavHostFragment.findNavController((androidx.fragment.app.Fragment) this.target),
                        new ActionContactListFragmentToContactDetailFragment(contact.id, contact.displayName));
                return Unit.INSTANCE;
            }
            case 10: {
                ConversationItem item = (ConversationItem) value;
                // A conversation without a display name is titled by its user name.
                String title = item.name.length() == 0 ? item.fallbackName : item.name;
                NavigationExtensions.navigate(NavHostFragment.findNavController((androidx.fragment.app.Fragment) this.target),
                        new ActionConversationFragmentToMessageListFragment(title, item.fallbackName, item.isGroup, item.contactId));
                return Unit.INSTANCE;
            }
            case 11: {
                // The message options sheet shows the pending message's flags and expiry.
                NewMessageHelper helper = (NewMessageHelper) value;
                EditPolicyBinding binding = ((ComposeOptionsSheet) this.target).binding;
                if (helper != null && binding != null) {
                    // messageOptions is a bit set, 1 delivery receipt, 2 return receipt, 8 secure
                    // only; e.g. 9 checks the first and third boxes and clears the second.
                    binding.deliveryReceiptCheck.setChecked((helper.messageOptions & 1) != 0);
                    binding.returnReceiptCheck.setChecked((helper.messageOptions & 2) != 0);
                    binding.secureOnlyCheck.setChecked((helper.messageOptions & 8) != 0);
                    int seconds = helper.expirationSeconds;
                    // Splits the expiry into whole days, hours and minutes, dropping leftover
                    // seconds: 90061 gives 1 day, 1 hour and 1 minute, and the last second is
                    // lost.
                    DaysHoursMinutes time = new DaysHoursMinutes(seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60);
                    binding.daysInput.setText(String.valueOf(time.days));
                    binding.hoursInput.setText(String.valueOf(time.hours));
                    binding.minutesInput.setText(String.valueOf(time.minutes));
                    // With no attachment the file name is cleared rather than left showing an
                    // earlier one.
                    binding.fileName.setText(helper.attachment != null ? helper.attachment.getName() : "");
                }
                return Unit.INSTANCE;
            }
            default:
                // 7: the contacts, 9: the conversations.
                ((ListAdapter) this.target).submitList((List) value);
                return Unit.INSTANCE;
        }
    }
}
