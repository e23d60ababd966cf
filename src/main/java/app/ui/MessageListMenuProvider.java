package app.ui;

import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.jobs.FileHolder;
import app.jobs.MessageStateScheduler;
import app.messages.attachments.ActionMode;
import app.messages.ui.MessageListAdapter;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;
import R5.Pair;

import java.util.Objects;
import java.util.Set;

/**
 * Options menu for the message list. Picking a mode hides the normal group and shows the done
 * item. Done applies the mode to the selected messages and restores the menu.
 */
public final class MessageListMenuProvider implements R.p_2 {
    public final MessageListFragment fragment;
    public MenuItem doneMenuItem;
    public Menu menu;

    public MessageListMenuProvider(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public final boolean a(MenuItem menuItem) {
        e6.Intrinsics.f(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        MessageListFragment messageListFragment = this.fragment;
        // Delete and expire modes start selection with true, while file and read modes use false.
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
            Objects.toString(viewModel.loadMode);
            Set set = viewModel.selectedIds;
            set.size();
            // The action follows loadMode's ordinal. Ordinal 0, or anything above 4, applies
            // nothing, but the mode is still reset below.
            int ordinal = viewModel.loadMode.ordinal();
            MessageStateScheduler scheduler = viewModel.appendMessageStateUseCase;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            scheduler.updateMessageStates(32768, S5.m_2.Q0(set));
                        }
                    } else {
                        // Ordinal 3 deletes through a DeleteMessagesWorker job instead of a state
                        // update. The ids travel as a long array under KEY_MSG_DB_IDS, and the job
                        // is enqueued under the unique name DELETE_MESSAGE_JOB.
                        long[] messageIds = S5.m_2.R0(set);
                        FileHolder fileHolder = viewModel.deleteMessagesWorkerUseCase;
                        fileHolder.getClass();
                        Pair[] pairs = {new Pair("KEY_MSG_DB_IDS", messageIds)};
                        Y1.h_2 builder = new Y1.h_2(0);
                        Pair pair = pairs[0];
                        String key = (String) pair.z;
                        builder.b(pair.A, key);
                        Y1.i inputData = builder.a();
                        l5.q_2 requestBuilder = new l5.q_2(DeleteMessagesWorker.class);
                        h2.p_2 workSpec = (h2.p_2) requestBuilder.A;
                        workSpec.e = inputData;
                        Y1.v_2 request = requestBuilder.l();
                        fileHolder.workManager.a("DELETE_MESSAGE_JOB", 4, request).J();
                    }
                } else {
                    scheduler.updateMessageStates(1, S5.m_2.Q0(set));
                }
            } else {
                scheduler.updateMessageStates(2, S5.m_2.Q0(set));
            }
            // This reset runs for every ordinal. The mode becomes NONE, the normal group returns,
            // the adapter's selection flags clear, and rows 0 up to the item count are notified
            // with payloads 1 and 3. It throws if c() has not run yet.
            viewModel.setLoadMode(ActionMode.NONE);
            Menu menu = this.menu;
            if (menu != null) {
                menu.setGroupVisible(2131362037, true);
                MessageListAdapter messageListAdapter = messageListFragment.adapter;
                e6.Intrinsics.c(messageListAdapter);
                messageListAdapter.selecting = false;
                messageListAdapter.multiSelect = false;
                int a4 = messageListAdapter.a();
                messageListAdapter.a.d(0, a4, S5.n_2.Y(new Integer[]{1, 3}));
                MenuItem menuItem2 = this.doneMenuItem;
                if (menuItem2 != null) {
                    menuItem2.setVisible(false);
                    return true;
                }
                e6.Intrinsics.k("doneMenuItem");
                throw null;
            }
            e6.Intrinsics.k("menu");
            throw null;
        }
    }

    @Override
    public final void b(Menu menu) {
    }

    @Override
    public final void c(Menu menu, MenuInflater menuInflater) {
        e6.Intrinsics.f(menu, "menu");
        e6.Intrinsics.f(menuInflater, "menuInflater");
        menuInflater.inflate(2131689480, menu);
        // Group dividers are enabled directly on an n.k_2 menu, and otherwise only on API 28 and
        // later.
        if (menu instanceof n.k_2) {
            ((n.k_2) menu).setGroupDividerEnabled(true);
        } else if (Build.VERSION.SDK_INT >= 28) {
            R.k_2.a(menu, true);
        }
        MenuItem findItem = menu.findItem(2131362230);
        e6.Intrinsics.e(findItem, "findItem(...)");
        this.doneMenuItem = findItem;
        // The done item stays hidden until setMode runs.
        findItem.setVisible(false);
        this.menu = menu;
    }

    @Override
    public final void d(Menu menu) {
    }

    /**
     * A non-negative current contact id is preselected before selection starts, and a negative id
     * selects nothing. c() must have run first, because menu and doneMenuItem are read after the
     * mode is already set.
     */
    public final void setMode(ActionMode actionMode, boolean z7) {
        MessageListFragment messageListFragment = this.fragment;
        long currentContactId = messageListFragment.getViewModel().getCurrentContactId();
        if (currentContactId >= 0) {
            MessageListAdapter messageListAdapter = messageListFragment.adapter;
            e6.Intrinsics.c(messageListAdapter);
            messageListAdapter.selectItem(currentContactId);
        }
        messageListFragment.getViewModel().setLoadMode(actionMode);
        MessageListAdapter messageListAdapter2 = messageListFragment.adapter;
        e6.Intrinsics.c(messageListAdapter2);
        messageListAdapter2.startSelection(z7);
        Menu menu = this.menu;
        if (menu != null) {
            menu.setGroupVisible(2131362037, false);
            MenuItem menuItem = this.doneMenuItem;
            if (menuItem != null) {
                menuItem.setVisible(true);
            } else {
                e6.Intrinsics.k("doneMenuItem");
                throw null;
            }
        } else {
            e6.Intrinsics.k("menu");
            throw null;
        }
    }
}
