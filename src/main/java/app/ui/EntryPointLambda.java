/*
 * Resolves a ViewModelProvider.Factory on demand: each invoke reads the owner held by stateFlow,
 * which forces that Lazy on the first call, and hands back either the owner's own default factory
 * or the fallback fragment's. Both owners are read at call time, so the result follows whatever
 * the Lazy holds rather than a value captured at construction. kind picks a switch branch, but the
 * branches differ only in whether they return through an if or through a conditional expression.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Every kind runs the same lookup. If the current state is a HasDefaultViewModelProviderFactory whose getDefaultViewModelProviderFactory() is non-null, that
 * value is returned; otherwise fallbackOwner.getDefaultViewModelProviderFactory() is.
 */
public final class EntryPointLambda extends Lambda implements Function0 {
    /**
     * Any int works: 4 and every value outside 0 to 4 reach branches written as a conditional
     * expression, which resolve the factory exactly as cases 0 to 3 do.
     */
    public final int kind;
    public final Fragment fallbackOwner;
    /**
     * Must yield a ViewModelStoreOwner; any other value fails the cast inside invoke with
     * ClassCastException before the factory lookup.
     */
    public final Lazy stateFlow;

    /**
     * The arity argument becomes kind, while the superclass always receives 0 because invoke takes
     * no arguments.
     */
    public EntryPointLambda(Fragment owner, Lazy stateFlow, int arity) {
        super(0);
        kind = arity;
        // Kept as the second source; its getDefaultViewModelProviderFactory() is only called when
        // the state gives no factory.
        fallbackOwner = owner;
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // getValue() is called on every invoke rather than cached here, so the first call
                // runs the Lazy initializer and later calls get its stored owner.
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                // A null from owner.getDefaultViewModelProviderFactory() is treated the same as a state that is not a HasDefaultViewModelProviderFactory, so
                // fallbackOwner must always be able to answer.
                ViewModelProvider.Factory factory = owner != null ? owner.getDefaultViewModelProviderFactory() : null;
                if (factory != null) {
                    return factory;
                }
                return fallbackOwner.getDefaultViewModelProviderFactory();
            }
            case 1: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory factory = owner != null ? owner.getDefaultViewModelProviderFactory() : null;
                if (factory != null) {
                    return factory;
                }
                return fallbackOwner.getDefaultViewModelProviderFactory();
            }
            case 2: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory factory = owner != null ? owner.getDefaultViewModelProviderFactory() : null;
                if (factory != null) {
                    return factory;
                }
                return fallbackOwner.getDefaultViewModelProviderFactory();
            }
            case 3: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory factory = owner != null ? owner.getDefaultViewModelProviderFactory() : null;
                if (factory != null) {
                    return factory;
                }
                return fallbackOwner.getDefaultViewModelProviderFactory();
            }
            case 4: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory factory = owner != null ? owner.getDefaultViewModelProviderFactory() : null;
                // Example: an owner that is a ViewModelStoreOwner but not a
                // HasDefaultViewModelProviderFactory gives owner null and factory null, and the
                // fallback fragment's factory is returned.
                return factory == null ? fallbackOwner.getDefaultViewModelProviderFactory() : factory;
            }
            default: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) stateFlow.getValue();
                HasDefaultViewModelProviderFactory owner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory factory = owner != null ? owner.getDefaultViewModelProviderFactory() : null;
                return factory == null ? fallbackOwner.getDefaultViewModelProviderFactory() : factory;
            }
        }
    }
}
