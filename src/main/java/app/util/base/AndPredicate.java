/*
 * Combines Guava predicates into one that accepts an input only if every component accepts it.
 * equals, hashCode and toString are all derived from the component list.
 */
package app.util.base;

import com.google.common.base.Predicate;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Logical AND of Predicate components; order matters for equals. An empty list accepts everything.
 */
public final class AndPredicate implements Predicate, Serializable {
    public final List components;

    public AndPredicate(List list) {
        this.components = list;
    }

    @Override
    public final boolean apply(Object input) {
        // Checks run in list order and stop at the first false, so later components are not called
        // for that input.
        for (int i = 0; i < this.components.size(); i++) {
            if (!((Predicate) this.components.get(i)).apply(input)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.components.equals(((AndPredicate) obj).components);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adding a fixed constant keeps the hash a function of the list alone, so lists equal
        // under equals give equal hashes.
        return this.components.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Predicates.and(");
        Iterator it = this.components.iterator();
        boolean first = true;
        while (it.hasNext()) {
            Object next = it.next();
            // Commas without spaces: two components print as Predicates.and(p1,p2).
            if (!first) {
                sb.append(',');
            }
            sb.append(next);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
