package app.descriptors;

import R6.c_2;

/**
 * Qualified name checked when deciding whether a class is visible.
 */
public abstract class PlatformDependentNames {
    public static final c_2 PLATFORM_DEPENDENT_CLASS = new c_2("kotlin.internal.PlatformDependent");
}
