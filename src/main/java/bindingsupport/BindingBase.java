/*
 * Shared plumbing for binding classes. mapBindings walks a view tree once and gathers the views
 * into an array by tag or id. requestRebind posts a single executePendingBindings to the root
 * view, however many changes arrive before it runs. executePendingBindings calls the subclass's
 * executeBindings only while hasPendingBindings reports work.
 */
package bindingsupport;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's data-binding classes (the message rows and the contact chip): holds the root
 * view, finds the bound views by their "binding_N" tags and ids, and runs executeBindings on the
 * main thread after a variable changed, or at once through executePendingBindings.
 */
public abstract class BindingBase {
    public final View root;
    private boolean pendingRebind;

    protected BindingBase(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Fills bindings with the views of root's tree: the root itself (tag "layout/...") at 0, a view
     * tagged "binding_N" at N, and a view whose id viewsWithIds maps to an index at that index.
     */
    protected static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        // Only the root may fill slot 0 through a layout tag; a nested view with such a tag falls
        // through to the id check.
        if (isRoot && text != null && text.startsWith("layout")) {
            if (bindings[0] == null) bindings[0] = view;
        } else if (text != null && text.startsWith("binding_")) {
            // A tag such as binding_3 yields index 3; the suffix must be digits within the array's
            // length, or parseInt or the array store throws.
            int index = Integer.parseInt(text.substring("binding_".length()));
            if (bindings[index] == null) bindings[index] = view;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            // Ids absent from viewsWithIds read back as -1 and are skipped, as are slots already
            // filled by an earlier match.
            if (index >= 0 && bindings[index] == null) bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Schedules executePendingBindings on the root view's thread, once per batch of changes. */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            // The flag is set under the lock, so concurrent callers post one runnable until it
            // runs.
            pendingRebind = true;
        }
        root.post(this::executePendingBindings);
    }

    /** Writes the changed variables to the views now. */
    public void executePendingBindings() {
        synchronized (this) {
            // The flag is cleared before executeBindings, so a change made while bindings run
            // schedules a fresh pass.
            pendingRebind = false;
        }
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Tells observers of this binding that its variables changed; nothing observes them here. */
    protected void notifyChange() {
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();
}
