/*
 * Records the message list's last visible row into the view model's savedPosition when the watched
 * view gains focus, and keeps the view model's hasFocus flag in step with the view.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Focus listener whose target type depends on kind: kind 0 is the message input of the
 * conversation screen.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                Intrinsics.checkNotNullParameter(messageListFragment, "this$0");
                // Only a change from unfocused to focused saves a position, so repeated focus
                // events or a focus loss keep the old value, which LayoutChangeHandler later
                // scrolls back to.
                if (!messageListFragment.getViewModel().hasFocus && hasFocus) {
                    LinearLayoutManager linearLayoutManager = messageListFragment.layoutManager;
                    // layoutManager must be set before focus arrives, or checkNotNull throws.
                    Intrinsics.checkNotNull(linearLayoutManager);
                    // RecyclerView returns -1 here when no row is visible, and LayoutChangeHandler
                    // skips values of -1 or below.
                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    messageListFragment.getViewModel().savedPosition = position;
                }
                // Written after the check so that the test above sees the previous state.
                messageListFragment.getViewModel().hasFocus = hasFocus;
                return;
            default:
                return;
        }
    }
}
