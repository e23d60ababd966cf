package app.ui;

import app.conversation.ViewBindingHolder;
import app.data.model.Message;
import app.messages.ui.MessageListAdapter;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import d6.Function1;
import e6.Lambda;
import h0.X_2;
import R5.Unit;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observers for the message list. Action 0 takes the current message, 1 a paging snapshot, and any
 * other value a scroll position.
 */
public final class MessageListCallback extends Lambda implements Function1 {
    public final int action;
    public final MessageListFragment fragment;

    public MessageListCallback(MessageListFragment messageListFragment, int i) {
        super(1);
        this.action = i;
        this.fragment = messageListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        Unit unit = Unit.a;
        MessageListFragment messageListFragment = this.fragment;
        int i8 = 0;
        switch (i) {
            case 0:
                Message message = (Message) obj;
                Unit unit2 = null;
                if (message != null) {
                    int i9 = message.isOutgoing ? 2131231021 : 2131231024;
                    ViewBindingHolder viewBindingHolder = messageListFragment.binding;
                    e6.Intrinsics.c(viewBindingHolder);
                    ((AppCompatImageButton) viewBindingHolder.primaryButton).setImageResource(i9);
                    unit2 = unit;
                }
                // With no message, the icon falls back to the default, and contactIdState is reset
                // to -1. The reset is skipped when messagesLiveData already holds -1, which avoids
                // setting the same value again.
                if (unit2 == null) {
                    ViewBindingHolder viewBindingHolder2 = messageListFragment.binding;
                    e6.Intrinsics.c(viewBindingHolder2);
                    ((AppCompatImageButton) viewBindingHolder2.primaryButton).setImageResource(2131231024);
                    Long l7 = (Long) messageListFragment.getViewModel().messagesLiveData.d();
                    if (l7 == null || l7.longValue() != -1) {
                        messageListFragment.getViewModel().contactIdState.k(-1L);
                    }
                }
                return unit;
            case 1:
                A1.b1_2 pagingData = (A1.b1_2) obj;
                MessageListAdapter messageListAdapter = messageListFragment.adapter;
                e6.Intrinsics.c(messageListAdapter);
                int a4 = messageListAdapter.a();
                // isScrolling is true only when the list has items and cannot scroll further down.
                // 0 items give false, 20 items scrolled to the bottom give true, and 20 items
                // mid-list give false.
                boolean z7 = true;
                if (a4 == 0) {
                    i8 = 1;
                }
                MessagesViewModel viewModel = messageListFragment.getViewModel();
                if (i8 == 0) {
                    ViewBindingHolder viewBindingHolder3 = messageListFragment.binding;
                    e6.Intrinsics.c(viewBindingHolder3);
                    if (((RecyclerView) viewBindingHolder3.contentView).canScrollVertically(1)) {
                        z7 = false;
                    }
                } else {
                    z7 = false;
                }
                viewModel.isScrolling = z7;
                MessageListAdapter messageListAdapter2 = messageListFragment.adapter;
                e6.Intrinsics.c(messageListAdapter2);
                X_2 t7 = messageListFragment.t();
                t7.c();
                m0.D_2 lifecycle = t7.D;
                e6.Intrinsics.c(pagingData);
                e6.Intrinsics.f(lifecycle, "lifecycle");
                A1.k_2 differ = messageListAdapter2.e;
                differ.getClass();
                // Each submission takes a higher id from the counter before its coroutine is
                // launched.
                int submitId = differ.h.incrementAndGet();
                // Reuse the lifecycle's coroutine scope, creating and registering it on first use
                m0.y_2 scope;
                findScope:
                while (true) {
                    AtomicReference scopeRef = lifecycle.a;
                    scope = (m0.y_2) scopeRef.get();
                    if (scope != null) {
                        break;
                    }
                    v7.m0_2 job = new v7.m0_2(null);
                    C7.d_2 dispatcher = v7.F_2.a;
                    V5.i context = R7.l_2.G0(job, A7.o_2.a.E);
                    scope = new m0.y_2(lifecycle, context);
                    // Only the thread whose compareAndSet succeeds launches m0.x_2 on the new
                    // scope. A losing thread loops and reuses the winner's scope, so each
                    // lifecycle keeps one scope.
                    do {
                        if (scopeRef.compareAndSet(null, scope)) {
                            C7.d_2 launchDispatcher = v7.F_2.a;
                            v7.w_2.m(scope, A7.o_2.a.E, 0, new m0.x_2(scope, null), 2);
                            break findScope;
                        }
                    } while (scopeRef.get() == null);
                }
                v7.w_2.m(scope, null, 0, new A1.j_2(differ, submitId, pagingData, null), 3);
                return unit;
            default:
                Integer num = (Integer) obj;
                e6.Intrinsics.c(num);
                // Negative values mean there is no position and are ignored.
                if (num.intValue() >= 0) {
                    ViewBindingHolder viewBindingHolder4 = messageListFragment.binding;
                    e6.Intrinsics.c(viewBindingHolder4);
                    ((RecyclerView) viewBindingHolder4.contentView).f0(num);
                }
                return unit;
        }
    }
}
