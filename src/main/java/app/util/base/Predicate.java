package app.util.base;

/**
 * apply returns Object here, unlike the boolean apply of Guava's Predicate used by the matchers and
 * AndPredicate.
 */
public interface Predicate {
    Object apply(Object input);

    @Override
    boolean equals(Object object);
}
