package app.descriptors;

import g7.q_2;

/**
 * Decides whether a class descriptor is visible, given its member scope.
 */
public interface ClassVisibilityFilter {
    boolean isVisible(s6.e_2 classDescriptor, q_2 memberScope);
}
