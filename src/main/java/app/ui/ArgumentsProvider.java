/*
 * Acts as a zero-argument function whose result depends on `mode`. Modes 0 to 5 read the view
 * model store, the default creation extras or the default provider factory from the owning
 * fragment's activity. Any other mode returns the fragment's arguments bundle. `invoke` passes
 * `get`'s result through an unchecked cast to the caller's type.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A provider for arguments passed to this fragment
 */
public final class ArgumentsProvider<T> extends Lambda<T> implements Function0<T> {
    public final int mode;
    public final Fragment owner;

    public ArgumentsProvider(int mode, Fragment fragment) {
        super(0);
        this.mode = mode;
        this.owner = fragment;
    }

    /** Typed for the caller (NavArgsLazy, ViewModelLazy); the value comes from the mode's branch. */
    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        return (T) get();
    }

    public final Object get() {
        // Modes 3 to 5 repeat modes 0 to 2, so 0 and 3, 1 and 4, and 2 and 5 return the same
        // thing. `requireActivity` throws if the fragment is not attached to an activity.
        switch (mode) {
            case 0:
                return owner.requireActivity().getViewModelStore();
            case 1:
                return owner.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                return owner.requireActivity().getDefaultViewModelProviderFactory();
            case 3:
                return owner.requireActivity().getViewModelStore();
            case 4:
                return owner.requireActivity().getDefaultViewModelCreationExtras();
            case 5:
                return owner.requireActivity().getDefaultViewModelProviderFactory();
            default:
                {
                    Fragment fragment = owner;
                    Bundle bundle = fragment.getArguments();
                    // A fragment with no arguments fails here at once rather than handing null to
                    // the caller.
                    if (bundle == null) {
                        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
                    }
                    return bundle;
                }
        }
    }
}
