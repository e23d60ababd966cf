/*
 * Supplies the message list's options menu and turns its items into selection modes for the list.
 * onCreateMenu inflates the menu and keeps both the menu and its done item in fields. setMode and
 * the done branch of onMenuItemSelected read those fields and throw if onCreateMenu has not run.
 * Choosing a mode item records the mode in the view model, starts selection in the adapter, hides
 * the normal item group and shows done. Choosing done applies the recorded mode to the selected
 * message ids, then resets the mode, the adapter and the menu.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.jobs.FileHolder;
import app.jobs.MessageStateScheduler;
import app.messages.attachments.ActionMode;
import app.messages.ui.MessageListController;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.MenuCompat;
import androidx.core.view.MenuProvider;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import java.util.Objects;
import java.util.Set;

public final class MessageListMenuProvider implements MenuProvider {
    public final MessageListFragment fragment;
    /**
     * Set by onCreateMenu. It stays hidden except while a selection mode is active.
     */
    public MenuItem doneMenuItem;
    /**
     * Set by onCreateMenu. It is needed to hide and show the normal item group.
     */
    public Menu menu;

    public MessageListMenuProvider(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        MessageListFragment messageListFragment = this.fragment;
        // Delete and expire modes start selection with multi-select, while file and read modes
        // start single selection. Any item id other than the five handled here returns false, so
        // that item counts as unhandled.
        if (itemId == 2131362229) {
            setMode(ActionMode.DELETE_MODE, true);
            return true;
        } else if (itemId == 2131362231) {
            setMode(ActionMode.EXPIRE_MODE, true);
            return true;
        } else if (itemId != 2131362230) {
            if (itemId == 2131362232) {
                setMode(ActionMode.FILE_MODE, false);
                return true;
            } else if (itemId != 2131362234) {
                return false;
            } else {
                setMode(ActionMode.READ_MODE, false);
                return true;
            }
        } else {
            MessagesViewModel viewModel = messageListFragment.getViewModel();
            Objects.toString(viewModel.getLoadMode());
            Set set = viewModel.selectedIds;
            set.size();
            // The branch keys on the mode's ordinal, so reordering the ActionMode constants
            // changes which action runs. Ordinals 1, 2 and 4 pass the selected ids to
            // updateMessageStates with the values 2, 1 and 32768. Ordinal 3 enqueues the delete
            // worker. Any other ordinal applies nothing before the reset.
            int ordinal = viewModel.getLoadMode().ordinal();
            MessageStateScheduler scheduler = viewModel.appendMessageStateUseCase;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            scheduler.updateMessageStates(32768, CollectionsKt.toList(set));
                        }
                    } else {
                        // The selected ids are copied into a long array, which WorkManager Data
                        // accepts, and stored under the key KEY_MSG_DB_IDS.
                        long[] messageIds = CollectionsKt.toLongArray(set);
                        FileHolder fileHolder = viewModel.deleteMessagesWorkerUseCase;
                        fileHolder.getClass();
                        Pair[] pairs = {new Pair("KEY_MSG_DB_IDS", messageIds)};
                        Data.Builder builder = new Data.Builder();
                        Pair pair = pairs[0];
                        String key = (String) pair.getFirst();
                        builder.put(key, pair.getSecond());
                        Data inputData = builder.build();
                        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DeleteMessagesWorker.class);
                        requestBuilder.setInputData(inputData);
                        OneTimeWorkRequest request = requestBuilder.build();
                        // Unique work named DELETE_MESSAGE_JOB with APPEND_OR_REPLACE queues this
                        // request after any pending request of the same name, and starts a fresh
                        // chain if the earlier one failed or was cancelled.
                        fileHolder.workManager.beginUniqueWork("DELETE_MESSAGE_JOB", ExistingWorkPolicy.APPEND_OR_REPLACE, request).enqueue();
                    }
                } else {
                    scheduler.updateMessageStates(1, CollectionsKt.toList(set));
                }
            } else {
                scheduler.updateMessageStates(2, CollectionsKt.toList(set));
            }
            // This reset runs for every ordinal. The mode becomes NONE, the normal group returns,
            // the adapter's selection flags clear, and rows 0 up to the item count are notified
            // with payloads 1 and 3. It throws if onCreateMenu() has not run yet.
            viewModel.setLoadMode(ActionMode.NONE);
            Menu menu = this.menu;
            if (menu != null) {
                menu.setGroupVisible(2131362037, true);
                MessageListController messageListAdapter = messageListFragment.adapter;
                Intrinsics.checkNotNull(messageListAdapter);
                messageListAdapter.selecting = false;
                messageListAdapter.multiSelect = false;
                int itemCount = messageListAdapter.getItemCount();
                messageListAdapter.notifyItemRangeChanged(0, itemCount, ArraysKt.asList(new Integer[]{1, 3}));
                MenuItem menuItem2 = this.doneMenuItem;
                if (menuItem2 != null) {
                    menuItem2.setVisible(false);
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("doneMenuItem");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("menu");
            throw null;
        }
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        // The done item must exist in the inflated menu, because the check below throws if
        // findItem returns null.
        menuInflater.inflate(2131689480, menu);
        // Group dividers are enabled on the menu wherever the menu or the API level allows.
        MenuCompat.setGroupDividerEnabled(menu, true);
        MenuItem findItem = menu.findItem(2131362230);
        Intrinsics.checkNotNullExpressionValue(findItem, "findItem(...)");
        this.doneMenuItem = findItem;
        findItem.setVisible(false);
        // The menu is stored only after done has been found and hidden, so setMode never sees a
        // menu without its done item.
        this.menu = menu;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    /**
     * A non-negative current contact id is preselected before selection starts, and a negative id
     * selects nothing. onCreateMenu() must have run first, because menu and doneMenuItem are read after the
     * mode is already set.
     */
    public final void setMode(ActionMode actionMode, boolean multiSelect) {
        MessageListFragment messageListFragment = this.fragment;
        // The preselection runs before the mode is recorded and before startSelection, so the item
        // is already marked when selection begins. For example, a selected id of 42 selects item
        // 42, and -1 skips this step.
        long selectedId = messageListFragment.getViewModel().getSelectedMessageId();
        if (selectedId >= 0) {
            MessageListController messageListAdapter = messageListFragment.adapter;
            Intrinsics.checkNotNull(messageListAdapter);
            messageListAdapter.selectItem(selectedId);
        }
        messageListFragment.getViewModel().setLoadMode(actionMode);
        MessageListController messageListAdapter2 = messageListFragment.adapter;
        Intrinsics.checkNotNull(messageListAdapter2);
        messageListAdapter2.startSelection(multiSelect);
        Menu menu = this.menu;
        if (menu != null) {
            menu.setGroupVisible(2131362037, false);
            MenuItem menuItem = this.doneMenuItem;
            if (menuItem != null) {
                menuItem.setVisible(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("doneMenuItem");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("menu");
            throw null;
        }
    }
}
