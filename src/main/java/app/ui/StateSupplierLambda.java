/*
 * Wraps another no-argument function and reshapes its result by kind: kinds 0 to 5 return it as a
 * ViewModelStoreOwner, kind 6 as a List that becomes an empty list when the source throws
 * SSLPeerUnverifiedException, and any other kind as a Set built from an Iterable.
 */
package app.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateSupplierLambda extends Lambda implements Function0 {
    public final int kind;
    public final Function0 source;

    public StateSupplierLambda(Function0 source, int arity) {
        super(0);
        kind = arity;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The cast fails with ClassCastException when the source returns something other
                // than a ViewModelStoreOwner; null passes through.
                return (ViewModelStoreOwner) source.invoke();
            case 1:
                return (ViewModelStoreOwner) source.invoke();
            case 2:
                return (ViewModelStoreOwner) source.invoke();
            case 3:
                return (ViewModelStoreOwner) source.invoke();
            case 4:
                return (ViewModelStoreOwner) source.invoke();
            case 5:
                return (ViewModelStoreOwner) source.invoke();
            case 6:
                try {
                    // the source may throw this checked exception without declaring it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    return (List) source.invoke();
                } catch (SSLPeerUnverifiedException ex) {
                    return EmptyList.INSTANCE;
                }
            default:
                // toSet drops duplicates, so a source giving [a, a, b] yields a set of two
                // elements.
                return CollectionsKt.toSet((Iterable) source.invoke());
        }
    }
}
