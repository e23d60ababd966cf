/*
 * Keeps the account panel's text in step with the signed-in user and that user's message counts.
 * An instance whose kind is not 0 receives User values: it stores the user on the fragment, builds
 * a Room LiveData of message counts, drops the previous count observation and writes name and
 * presence text. Each count emission then reaches a kind-0 instance, which writes the total, plus
 * the unread count when there is one, into the title. Both kinds return Unit, and both need the
 * fragment's binding to be non-null when called.
 */
package app.ui;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import com.jalrorix.securemessagingplus.ui.fragments.AccountFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;

import app.data.dao.MessageDao;
import app.data.dao.MessageQueryTask;
import app.data.model.MessageCounts;
import app.data.model.User;
import app.ui.binding.DialogPanelBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;


/**
 * Observer for the account screen; kind 0 handles message counts, and any other value
 * handles the user.
 */
public final class AccountStateObserver extends Lambda implements Function1 {
    public final AccountFragment fragment;
    public final int kind;

    public AccountStateObserver(AccountFragment accountFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = accountFragment;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        AccountFragment accountFragment = this.fragment;
        switch (this.kind) {
            case 0:
                MessageCounts messageCounts = (MessageCounts) value;
                int unread = messageCounts.unread;
                int total = messageCounts.total;
                // Example: total 12 and unread 3 format the resource string with 12 and 3; unread
                // 0 shows just "12".
                if (unread > 0) {
                    DialogPanelBinding dialogPanelBinding = accountFragment.binding;
                    Intrinsics.checkNotNull(dialogPanelBinding);
                    dialogPanelBinding.titleText.setText(accountFragment.getResources().getString(2132017435, Integer.valueOf(total), Integer.valueOf(messageCounts.unread)));
                } else {
                    DialogPanelBinding dialogPanelBinding2 = accountFragment.binding;
                    Intrinsics.checkNotNull(dialogPanelBinding2);
                    dialogPanelBinding2.titleText.setText(String.valueOf(total));
                }
                return unit;
            default:
                User user = (User) value;
                // A null user changes nothing, leaving the earlier text and count observation in
                // place.
                if (user != null) {
                    accountFragment.savedState = user;
                    UserViewModel viewModel = accountFragment.getViewModel();
                    // The query uses the view model's current user, not the value just received;
                    // if that is still null, no count query is built, but the text below still
                    // updates.
                    User currentUser = (User) viewModel.getUserState().getValue();
                    LiveData messageCountsLiveData;
                    if (currentUser != null) {
                        MessageDao messageDao = viewModel.userRepository.getDatabase().getMessageDao();
                        // Counts the owner's messages with deleted = 0 and flag bit 32768 clear;
                        // unread counts those with direction 0 and flag bit 4 clear. The one
                        // parameter is bound to the user id.
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT  COUNT(*) AS 'total' , SUM(CASE WHEN messages.direction = 0 AND (messages.statusFlag & 4) = 0 THEN 1 ELSE 0 END) AS 'unread' FROM messages WHERE ownerId = ? AND deleted = 0 AND messages.statusFlag & 32768 <> 32768",
                                1);
                        query.bindLong(1, currentUser.id);
                        // Room's invalidation tracker reruns the query whenever the messages table
                        // changes, so the counts follow inserts, deletes and flag updates without
                        // polling.
                        messageCountsLiveData = messageDao.database.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new MessageQueryTask(messageDao, query, 6));
                    } else {
                        messageCountsLiveData = null;
                    }
                    if (messageCountsLiveData != null) {
                        LifecycleOwner owner = accountFragment.getViewLifecycleOwner();
                        // Each user update builds a new query, so the one before stops being observed.
                        if (accountFragment.messageCounts != null) {
                            accountFragment.messageCounts.removeObservers(owner);
                        }
                        accountFragment.messageCounts = messageCountsLiveData;
                        AccountStateObserver countsObserver = new AccountStateObserver(accountFragment, 0);
                        // The observer is tied to the view lifecycle owner, so it stops when the
                        // view is destroyed, not only when the next user arrives.
                        messageCountsLiveData.observe(owner, new DelegatingObserver(0, countsObserver));
                    }
                    User savedUser = accountFragment.savedState;
                    if (savedUser == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("user");
                        throw null;
                    }
                    DialogPanelBinding dialogPanelBinding3 = accountFragment.binding;
                    Intrinsics.checkNotNull(dialogPanelBinding3);
                    String displayName = savedUser.displayName;
                    // A blank display name, meaning empty or whitespace only, falls back to the
                    // username.
                    String name = StringsKt.isBlank(displayName) ? savedUser.username : displayName;
                    dialogPanelBinding3.messageText.setText(name);
                    ((TextView) dialogPanelBinding3.contentView).setText(savedUser.presenceDescription);
                }
                return unit;
        }
    }
}
