/*
 * A one-argument Kotlin function object that the message list fragment uses as three separate
 * observers, chosen by the action code. Code 0 reacts to the selected message, code 1 receives new
 * paging data, and any other code receives a scroll position. Each branch reads the fragment's
 * binding or adapter and asserts that it is non-null, so it must run only while the fragment's
 * view exists. Every branch returns Unit.
 */
package app.ui;

import databinding.MessageListBinding;
import app.data.model.Message;
import app.messages.ui.MessageListController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.Lifecycle;
import androidx.paging.PagingData;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;

public final class MessageListCallback extends Lambda implements Function1 {
    public final int action;
    public final MessageListFragment fragment;

    public MessageListCallback(MessageListFragment messageListFragment, int action) {
        super(1);
        this.action = action;
        this.fragment = messageListFragment;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        MessageListFragment messageListFragment = this.fragment;
        int empty = 0;
        switch (action) {
            case 0:
                Message message = (Message) value;
                Unit handled = null;
                if (message != null) {
                    // An outgoing message (isIncoming false) gets one send-button icon and an
                    // incoming message the other. Setting handled records that a message was
                    // present, which keeps the fallback below from running.
                    int iconRes = !message.isIncoming ? 2131231021 : 2131231024;
                    MessageListBinding binding = messageListFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.sendButton.setImageResource(iconRes);
                    handled = unit;
                }
                // With no message, the icon falls back to the default, and selectedMessageId is
                // reset to -1. The reset is skipped when distinctSelectedMessageId already holds -1,
                // which avoids setting the same value again.
                if (handled == null) {
                    MessageListBinding binding2 = messageListFragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    binding2.sendButton.setImageResource(2131231024);
                    Long selectedId = (Long) messageListFragment.getViewModel().distinctSelectedMessageId.getValue();
                    if (selectedId == null || selectedId.longValue() != -1) {
                        messageListFragment.getViewModel().selectedMessageId.setValue(-1L);
                    }
                }
                return unit;
            case 1:
                PagingData pagingData = (PagingData) value;
                MessageListController messageListAdapter = messageListFragment.adapter;
                Intrinsics.checkNotNull(messageListAdapter);
                // The scroll flag is computed before the new data is submitted, so it describes
                // the list as it currently stands on screen. With 3 items and no room to scroll
                // further down, canScrollVertically(1) is false and isScrolling becomes true. An
                // empty list, or one that can still scroll down, gives false.
                int itemCount = messageListAdapter.getItemCount();
                boolean atBottom = true;
                if (itemCount == 0) {
                    empty = 1;
                }
                MessagesViewModel viewModel = messageListFragment.getViewModel();
                if (empty == 0) {
                    MessageListBinding binding3 = messageListFragment.binding;
                    Intrinsics.checkNotNull(binding3);
                    if (binding3.messageList.canScrollVertically(1)) {
                        atBottom = false;
                    }
                } else {
                    atBottom = false;
                }
                viewModel.isScrolling = atBottom;
                MessageListController messageListAdapter2 = messageListFragment.adapter;
                Intrinsics.checkNotNull(messageListAdapter2);
                Lifecycle lifecycle = messageListFragment.getViewLifecycleOwner().getLifecycle();
                Intrinsics.checkNotNull(pagingData);
                Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
                // Submitting against the view lifecycle ties the paging collection to the
                // fragment's view rather than to the fragment.
                messageListAdapter2.submitData(lifecycle, pagingData);
                return unit;
            default:
                Integer position = (Integer) value;
                Intrinsics.checkNotNull(position);
                // Negative positions are ignored, so a value such as -1 produces no scroll.
                if (position.intValue() >= 0) {
                    MessageListBinding binding4 = messageListFragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    binding4.messageList.scrollToPosition(position);
                }
                return unit;
        }
    }
}
