/*
 * Answers the two things a ViewModel lookup asks of its owner, the ViewModelStore and the creation
 * extras, for an owner held in a Lazy that is read on each call. The even and odd rule holds only
 * for kinds 0 to 10: any kind outside that range, even or odd, takes the default branch and
 * returns creation extras.
 */
package app.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * kind selects the branch. Even kinds return getViewModelStore() of the current state. Odd kinds and the default
 * return getDefaultViewModelCreationExtras() of a HasDefaultViewModelProviderFactory state, or CreationExtras.Empty.INSTANCE for any other state.
 */
public final class StateMapperLambda extends Lambda implements Function0 {
    /**
     * Any int is accepted; 0, 2, 4, 6, 8 and 10 select the store, and every other value, such as
     * 12 or -2, selects the extras.
     */
    public final int kind;
    /**
     * Must hold a ViewModelStoreOwner; each branch casts the value, so anything else throws
     * ClassCastException, and the first getValue() runs the Lazy initializer.
     */
    public final Lazy stateFlow;

    /**
     * The arity argument becomes kind; the superclass gets 0 since invoke takes no arguments.
     */
    public StateMapperLambda(Lazy stateFlow, int arity) {
        super(0);
        kind = arity;
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // No instanceof test here: the store comes from the ViewModelStoreOwner interface
                // itself, so every owner has one.
                return ((ViewModelStoreOwner) stateFlow.getValue()).getViewModelStore();
            case 1: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                // A state that is not a HasDefaultViewModelProviderFactory falls back to CreationExtras.Empty.INSTANCE instead of failing the
                // cast.
                return owner != null ? owner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 2:
                return ((ViewModelStoreOwner) stateFlow.getValue()).getViewModelStore();
            case 3: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                return owner != null ? owner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 4:
                return ((ViewModelStoreOwner) stateFlow.getValue()).getViewModelStore();
            case 5: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                return owner != null ? owner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 6:
                return ((ViewModelStoreOwner) stateFlow.getValue()).getViewModelStore();
            case 7: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                return owner != null ? owner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 8:
                return ((ViewModelStoreOwner) stateFlow.getValue()).getViewModelStore();
            case 9: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                return owner != null ? owner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 10:
                return ((ViewModelStoreOwner) stateFlow.getValue()).getViewModelStore();
            // Example: kind 12 lands here and returns the owner's creation extras, or
            // CreationExtras.Empty.INSTANCE when the owner is not a
            // HasDefaultViewModelProviderFactory.
            default: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                return owner != null ? owner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
        }
    }
}
