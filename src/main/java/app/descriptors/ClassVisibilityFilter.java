package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

/**
 * Decides whether a class descriptor is visible, given its member scope.
 */
public interface ClassVisibilityFilter {
    boolean isVisible(ClassDescriptor classDescriptor, SimpleFunctionDescriptor memberScope);
}
