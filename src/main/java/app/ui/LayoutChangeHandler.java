package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

    public LayoutChangeHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                Intrinsics.checkNotNullParameter(messageListFragment, "this$0");
                // The new bottom is above the old one, so the view got shorter. Only then is the
                // list scrolled back. A saved position of -1 means nothing was saved.
                if (i4 < i8) {
                    int i9 = messageListFragment.getViewModel().savedPosition;
                    if (messageListFragment.getViewModel().savedPosition > -1) {
                        MessageListBinding viewBindingHolder = messageListFragment.binding;
                        Intrinsics.checkNotNull(viewBindingHolder);
                        ((RecyclerView) viewBindingHolder.messageList).smoothScrollToPosition(i9);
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
