/*
 * Holds the annotation name that ClassDescriptorScope.isVisible looks for to hide a class.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class PlatformDependentNames {
    public static final FqName PLATFORM_DEPENDENT_CLASS = new FqName("kotlin.internal.PlatformDependent");
}
