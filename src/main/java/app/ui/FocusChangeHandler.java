package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.controllers.ExpandableField;
import app.ui.controllers.SelectionController;

import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Focus listener whose target type depends on kind.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                Intrinsics.checkNotNullParameter(messageListFragment, "this$0");
                // Records the last visible row only on the first gain of focus. A repeated focus
                // event does not overwrite the position that the layout listener later scrolls
                // back to.
                if (!messageListFragment.getViewModel().hasFocus && z) {
                    LinearLayoutManager linearLayoutManager = messageListFragment.layoutManager;
                    Intrinsics.checkNotNull(linearLayoutManager);
                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    messageListFragment.getViewModel().savedPosition = position;
                }
                messageListFragment.getViewModel().hasFocus = z;
                return;
            case 1:
                SelectionController selectionController = (SelectionController) this.target;
                selectionController.updateState(selectionController.computeState());
                return;
            // The state is refreshed on every change. Losing focus also collapses the field and
            // clears dirty.
            default:
                ExpandableField expandableField = (ExpandableField) this.target;
                expandableField.focused = z;
                expandableField.refreshState();
                if (z) {
                    return;
                }
                expandableField.setExpanded(false);
                expandableField.dirty = false;
                return;
        }
    }
}
