/*
 * Supplies, on demand, one of a few values derived from a fragment, chosen by kind. These are the
 * host activity's ViewModelStore, default creation extras or default factory, which scope view
 * models to the activity, the fragment's arguments Bundle, or the fragment itself. invoke casts
 * the chosen value to T without checking. A provider's kind must therefore match the type its
 * caller expects, or a ClassCastException appears where the value is used.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import text.PathJoiner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider<T> extends Lambda<T> implements Function0<T> {
    /**
     * Kinds 0 to 28 each have a case, and any larger or negative value returns the activity's
     * default factory. Store, extras and factory kinds come in runs of three, for example 0, 1, 2
     * and 21, 22, 23.
     */
    public final int kind;
    public final Fragment fragment;

    public FragmentProvider(int kind, Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    /** Typed for the caller (ViewModelLazy's producers); the value comes from the kind's branch. */
    @Override // kotlin.jvm.functions.Function0
    @SuppressWarnings("unchecked")
    public final T invoke() {
        // A kind that does not match T goes unnoticed here and fails only where the caller uses
        // the result.
        return (T) get();
    }

    /**
     * requireActivity throws IllegalStateException when the fragment has no host activity, so
     * kinds that reach the activity must be invoked only while the fragment is attached.
     */
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 3:
                return this.fragment.requireActivity().getViewModelStore();
            case 4:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 5:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 6:
                return this.fragment.requireActivity().getViewModelStore();
            case 7:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 8:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 9:
                Fragment owner = this.fragment;
                Bundle bundle = owner.getArguments();
                // The argument kinds 9, 13 and 19 never return null; a missing Bundle throws
                // instead.
                if (bundle != null) {
                    return bundle;
                }
                // The message is built by PathJoiner.join from the prefix, the fragment and the
                // suffix.
                throw new IllegalStateException(PathJoiner.join("Fragment ", owner, " has null arguments"));
            case 10:
                return this.fragment.requireActivity().getViewModelStore();
            case 11:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 12:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 13:
                Fragment owner2 = this.fragment;
                Bundle bundle2 = owner2.getArguments();
                if (bundle2 != null) {
                    return bundle2;
                }
                throw new IllegalStateException(PathJoiner.join("Fragment ", owner2, " has null arguments"));
            case 14:
                // Kinds 14, 15 and 20 return the fragment itself, which is always non-null and
                // needs no attachment.
                return this.fragment;
            case 15:
                return this.fragment;
            case 16:
                return this.fragment.requireActivity().getViewModelStore();
            case 17:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 18:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 19:
                Fragment owner3 = this.fragment;
                Bundle bundle3 = owner3.getArguments();
                if (bundle3 != null) {
                    return bundle3;
                }
                throw new IllegalStateException(PathJoiner.join("Fragment ", owner3, " has null arguments"));
            case 20:
                return this.fragment;
            case 21:
                return this.fragment.requireActivity().getViewModelStore();
            case 22:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 23:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 24:
                return this.fragment.requireActivity().getViewModelStore();
            case 25:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 26:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 27:
                return this.fragment.requireActivity().getViewModelStore();
            case 28:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            // Also reached by kind 29 and every kind outside 0 to 28, so an out-of-range kind
            // quietly yields a factory instead of failing.
            default:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
