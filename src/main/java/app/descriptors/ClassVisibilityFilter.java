package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

/**
 * Decides whether a class descriptor is visible, given one of its functions.
 */
public interface ClassVisibilityFilter {
    boolean isVisible(ClassDescriptor classDescriptor, SimpleFunctionDescriptor functionDescriptor);
}
