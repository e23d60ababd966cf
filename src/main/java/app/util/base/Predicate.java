package app.util.base;

/**
 * apply returns Object here, unlike the boolean apply of Filter used by the matchers and
 * AndPredicate.
 */
public interface Predicate {
    Object apply(Object obj);

    @Override
    boolean equals(Object object);
}
