/*
 * Sends the user to the message list when clicked, passing the stored contact details and the text
 * typed at click time. The contact id, name and group flag are fixed at construction; the text is
 * read from the binding on each click.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

import androidx.navigation.fragment.NavHostFragment;
import app.conversation.ViewBindingHolder;
import app.directions.MessageListDirections;
import app.navigation.NavigationExtensions;
import kotlin.jvm.internal.Intrinsics;

public final class SendMessageClickListener implements View.OnClickListener {
    public final long contactId;

    /**
     * Passed to MessageListDirections.forMessage as its first argument.
     */
    public final String contactIdName;

    public final MessageListFragment fragment;
    public final boolean isGroup;

    public SendMessageClickListener(long contactId, MessageListFragment messageListFragment, String contactIdName, boolean isGroup) {
        this.fragment = messageListFragment;
        this.contactIdName = contactIdName;
        this.isGroup = isGroup;
        this.contactId = contactId;
    }

    @Override
    public final void onClick(View view) {
        MessageListFragment messageListFragment = this.fragment;
        // Both checks throw NullPointerException for a null fragment or name before the binding is
        // read.
        Intrinsics.checkNotNullParameter(messageListFragment, "this$0");
        String contactIdName = this.contactIdName;
        Intrinsics.checkNotNullParameter(contactIdName, "$contactIdName");
        ViewBindingHolder viewBindingHolder = messageListFragment.binding;
        Intrinsics.checkNotNull(viewBindingHolder);
        // 36 is the default-arguments mask of the directions factory
        MessageListDirections messageListDirections = MessageListDirections.forMessage(contactIdName, ((EditText) viewBindingHolder.primaryView).getText().toString(), 0L, this.isGroup, this.contactId, 36);
        // Navigation uses the fragment's NavController, so it needs the fragment to still be
        // attached to a NavHost.
        NavigationExtensions.navigate(NavHostFragment.findNavController(messageListFragment), messageListDirections);
    }
}
