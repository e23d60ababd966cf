/*
 * Adapts `ComposeBottomSheet` LiveData updates into one function, switched by `mode`: mode 0 takes
 * the search query and shows or hides the search container, and any other mode hands a list to the
 * sheet's adapter.
 */
package app.ui;


import java.util.List;

import app.binding.ComposeBinding;
import androidx.recyclerview.widget.ListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * An observer for List changes
 */
public final class ListObserver extends Lambda implements Function1 {
    public final int mode;
    public final ComposeBottomSheet owner;

    public ListObserver(ComposeBottomSheet composeBottomSheet, int mode) {
        super(1);
        this.mode = mode;
        this.owner = composeBottomSheet;
    }

    @Override
    public final Object invoke(Object object) {
        switch (mode) {
            case 0:
                {
                    String query = (String) object;
                    ComposeBinding composeBinding = owner.binding;
                    // 0 is `View.VISIBLE` and 8 is `View.GONE`, so a null, empty or
                    // whitespace-only query such as "  " hides the container.
                    int visibility = query != null && !StringsKt.isBlank(query) ? 0 : 8;
                    composeBinding.searchContainer.setVisibility(visibility);
                    return Unit.INSTANCE;
                }
            default:
                {
                    List users = (List) object;
                    ListAdapter adapter = owner.adapter;
                    // `submitList` lets the `ListAdapter` diff the new list against the current
                    // one.
                    adapter.submitList(users);
                    return Unit.INSTANCE;
                }
        }
    }
}
