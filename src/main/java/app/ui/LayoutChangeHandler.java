/*
 * When the watched view's bottom edge moves up in a layout pass, smoothly scrolls the message list
 * to the row held in the view model's savedPosition, if one is saved.
 */
package app.ui;

import android.view.View;


import databinding.MessageListBinding;

import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Layout listener whose behaviour depends on kind: kind 0 keeps the message list's saved row in
 * view when the list gets shorter (the keyboard opens).
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                Intrinsics.checkNotNullParameter(messageListFragment, "this$0");
                // Only a smaller bottom triggers a scroll. For example, bottom 1800 from oldBottom
                // 2400 scrolls, while 2400 from 1800, or an unchanged bottom, does nothing.
                if (bottom < oldBottom) {
                    int savedPosition = messageListFragment.getViewModel().savedPosition;
                    // Values of -1 or below skip the scroll, which covers the -1
                    // FocusChangeHandler stores when no row was visible.
                    if (messageListFragment.getViewModel().savedPosition > -1) {
                        MessageListBinding binding = messageListFragment.binding;
                        // binding must be non-null here or checkNotNull throws.
                        Intrinsics.checkNotNull(binding);
                        // savedPosition is not cleared, so each later shrink scrolls to the same
                        // row until FocusChangeHandler saves a new one.
                        binding.messageList.smoothScrollToPosition(savedPosition);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
