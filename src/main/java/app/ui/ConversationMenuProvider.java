/*
 * One class serves as a menu provider for two kinds of owner. Kind 0 inflates a fixed menu for a
 * conversation list fragment and handles two item ids. Any other kind passes each of the four
 * callbacks straight to the owner as a MenuProvider. The owner and kind stay fixed, so each
 * instance always takes the same path.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.jalrorix.securemessagingplus.ui.fragments.ConversationListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.ConversationViewModel;

import androidx.navigation.fragment.NavHostFragment;
import app.data.model.User;
import app.directions.MessageListDirections;
import app.navigation.NavigationExtensions;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves two roles, chosen by kind: 0 means owner is a
 * ConversationListFragment, and any other value passes every callback to owner as a MenuProvider.
 */
public final class ConversationMenuProvider implements MenuProvider {
    public final int kind;
    /**
     * Held as Object and cast on each callback, so one field can hold either kind of owner.
     */
    public final Object owner;

    private final void updateMenu(Menu menu) {
    }

    private final void resetMenu(Menu menu) {
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
                // Mode 0 only inflates the menu; onMenuClosed and onPrepareMenu do nothing in this mode.
                menuInflater.inflate(2131689475, menu);
                return;
            default:
                ((MenuProvider) owner).onCreateMenu(menu, menuInflater);
                return;
        }
    }

    @Override
    public final void onMenuClosed(Menu menu) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                return;
            default:
                ((MenuProvider) owner).onMenuClosed(menu);
                return;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                int itemId = menuItem.getItemId();
                // Starts as true; only an item id not matched below sets it to false.
                boolean handled = true;
                ConversationListFragment conversationListFragment = (ConversationListFragment) owner;
                // The sync item returns true even when no user is signed in and nothing is queued.
                if (itemId == 2131361877) {
                    ConversationViewModel conversationViewModel = conversationListFragment.getConversationViewModel();
                    User currentUser = conversationViewModel.userManager.getCurrentUser();
                    if (currentUser != null) {
                        conversationViewModel.getMessagesUseCase.enqueueMessageSync(currentUser.id, true, false);
                    }
                } else if (itemId == 2131361875) {
                    // Opens the message list with null strings, -1 for both long values and false
                    // for both flags, passed through NavigationExtensions.navigate.
                    MessageListDirections messageListDirections = new MessageListDirections(null, null, -1L, false, -1L, false);
                    NavigationExtensions.navigate(NavHostFragment.findNavController(conversationListFragment), messageListDirections);
                } else {
                    // Returning false leaves the item to other menu providers or the host.
                    handled = false;
                }
                return handled;
            default:
                return ((MenuProvider) owner).onMenuItemSelected(menuItem);
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                return;
            default:
                ((MenuProvider) owner).onPrepareMenu(menu);
                return;
        }
    }

    /**
     * The owner type must match kind; a mismatch fails with ClassCastException at the
     * first callback.
     */
    public ConversationMenuProvider(int kind, Object owner) {
        // Nothing is checked here, so a wrong owner shows up only when the first callback runs.
        this.kind = kind;
        this.owner = owner;
    }
}
