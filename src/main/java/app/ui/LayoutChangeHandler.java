package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DispatchRunnable;
import app.conversation.ViewBindingHolder;
import app.widget.AnchoredPopup;
import app.widget.CarouselHelper;
import app.widget.StateRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Layout listener whose behaviour depends on kind. Each kind expects a different target type, and
 * a mismatch throws ClassCastException on the first layout change.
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
                        ViewBindingHolder viewBindingHolder = messageListFragment.binding;
                        Intrinsics.checkNotNull(viewBindingHolder);
                        ((RecyclerView) viewBindingHolder.recyclerView).smoothScrollToPosition(i9);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                carouselLayoutManager.getClass();
                // Any edge that moved triggers work. It is posted so that it runs after the
                // current layout pass, not inside it.
                if ((i == i5 && i2 == i6 && i3 == i7 && i4 == i8) ? false : true) {
                    view.post(new DispatchRunnable(7, carouselLayoutManager));
                    return;
                }
                return;
            case 2:
                AnchoredPopup anchoredPopup = (AnchoredPopup) this.target;
                anchoredPopup.getClass();
                // Compares sizes only, so a move with the same width and height is ignored.
                if (!(i3 - i == i7 - i5 && i4 - i2 == i8 - i6)) {
                    PopupWindow popupWindow = anchoredPopup.popupWindow;
                    if (popupWindow.isShowing()) {
                        anchoredPopup.refresh();
                        // Example: anchor width 400, popup width 300, yOffset 8 gives x = 92. The
                        // popup's y is -(height + 8), which places it above the anchor.
                        popupWindow.update(view, (anchoredPopup.getWidth() - popupWindow.getWidth()) - anchoredPopup.yOffset, (-popupWindow.getHeight()) - anchoredPopup.yOffset, -1, -1);
                        return;
                    }
                    return;
                }
                return;
            default:
                CarouselHelper carouselHelper = (CarouselHelper) this.target;
                View root = carouselHelper.root;
                int width = (root.getWidth() - root.getPaddingLeft()) - root.getPaddingRight();
                int height = (root.getHeight() - root.getPaddingBottom()) - root.getPaddingTop();
                View view2 = carouselHelper.mainView;
                int iC = CarouselHelper.measureWidth(view2) - (view2 != null ? view2.getPaddingLeft() + view2.getPaddingRight() : 0);
                int iHeight = 0;
                if (view2 != null) {
                    iHeight = view2.getHeight();
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        iHeight += ((ViewGroup.MarginLayoutParams) layoutParams).topMargin + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                    }
                }
                int iF = iHeight - (view2 != null ? view2.getPaddingTop() + view2.getPaddingBottom() : 0);
                // The required width is the wider of the main view alone or the start and end
                // views side by side.
                int iMax = Math.max(iC, CarouselHelper.measureWidth(carouselHelper.startView) + CarouselHelper.measureWidth(carouselHelper.endView));
                View view3 = carouselHelper.sideView;
                int iHeight2 = 0;
                if (view3 != null) {
                    iHeight2 = view3.getHeight();
                    ViewGroup.LayoutParams layoutParams2 = view3.getLayoutParams();
                    if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                        iHeight2 += ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin + ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
                    }
                }
                // Compact when the content no longer fits inside the root's padded area.
                boolean z = width <= iMax || height <= (iHeight2 * 2) + iF;
                // Posts a state update only when compact actually flips, so repeated layouts with
                // no change do nothing.
                if (carouselHelper.compact != z) {
                    carouselHelper.compact = z;
                    view.post(new StateRunnable(carouselHelper, 1));
                }
                // The second update runs only when the width changed and the layout is not
                // compact.
                if (i3 - i == i7 - i5 || carouselHelper.compact) {
                    return;
                }
                view.post(new StateRunnable(carouselHelper, 2));
                return;
        }
    }
}
