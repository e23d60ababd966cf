/*
 * Listens for navigation changes. When the app moves to any destination other than
 * viewMessagesFragment while the message list's load mode is not NONE, it resets the mode to NONE.
 * It also clears the list adapter's selection flags and rebinds every row.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.messages.attachments.ActionMode;
import app.messages.ui.MessageListController;
import kotlin.collections.CollectionsKt;

import com.jalrorix.securemessagingplus.R;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DestinationChangeListener implements NavController.OnDestinationChangedListener {
    public final MessageListFragment fragment;

    public DestinationChangeListener(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        MessageListFragment messageListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(messageListFragment, "this$0");
        Intrinsics.checkNotNullParameter(navController, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(navDestination, "destination");
        // Staying on the message view, or a mode already at NONE, leaves everything untouched, so
        // repeated destination events cost nothing.
        if (navDestination.getId() != R.id.viewMessagesFragment && messageListFragment.getViewModel().getLoadMode() != ActionMode.NONE) {
            messageListFragment.getViewModel().setLoadMode(ActionMode.NONE);
            MessageListController messageAdapter = messageListFragment.adapter;
            // A null adapter skips the row refresh, but the mode above has already been reset.
            if (messageAdapter != null) {
                messageAdapter.selecting = false;
                messageAdapter.multiSelect = false;
                int iA = messageAdapter.getItemCount();
                List listListOf = CollectionsKt.listOf(new Integer[]{1, 3});
                // A non-empty payload list makes RecyclerView give each row a partial rebind
                // carrying payloads 1 and 3 instead of a full one; the range covers every row from
                // 0 to getItemCount.
                messageAdapter.notifyItemRangeChanged(0, iA, listListOf);
            }
        }
    }
}
