/*
 * Computes a value once from the delegate supplier and caches it. It then swaps the delegate for
 * the UNSET sentinel so later calls return the cache.
 */
package app.util.base;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class MemoizingSupplier implements Supplier {
    public static final Supplier UNSET = Suppliers.ofInstance(null);
    public Object value;
    /**
     * Must be set before the first get; volatile so a reader that sees UNSET also sees the value
     * written before it.
     */
    public volatile Supplier supplier;

    @Override
    public final Object get() {
        Supplier current = this.supplier;
        Supplier sentinel = UNSET;
        if (current != sentinel) {
            synchronized (this) {
                // Rechecked under the lock so two threads racing past the first test call the
                // delegate only once.
                if (this.supplier != sentinel) {
                    Object result = this.supplier.get();
                    this.value = result;
                    this.supplier = sentinel;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object shown = this.supplier;
        Object computed = "<supplier that returned " + this.value + ">";

        if (shown == UNSET) {
            shown = computed;
        }
        return new StringBuilder("Suppliers.memoize(").append(shown).append(")").toString();
    }
}
