/*
 * One class serves as both a ClassMemberProvider and a ClassVisibilityFilter, and the int kind
 * chooses how isVisible behaves. The four static instances fix kinds 0 to 3, so callers can share
 * them rather than build new ones. Member lookups reject null arguments through Intrinsics and
 * then return Kotlin's shared immutable EmptyList, so callers must not add to the result.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

import java.util.Collection;

/**
 * Every member lookup returns the same empty list whatever descriptor is given. Kind only
 * affects isVisible.
 */
public final class ClassDescriptorScope implements ClassMemberProvider, ClassVisibilityFilter {
    /**
     * Only isVisible reads this. Any value other than 1, including values outside 0 to 3, takes
     * the branch that checks the annotation.
     */
    public final int kind;
    public static final ClassDescriptorScope DEFAULT_FILTER = new ClassDescriptorScope(0);
    public static final ClassDescriptorScope ACCEPT_ALL = new ClassDescriptorScope(1);
    public static final ClassDescriptorScope PLATFORM_FILTER = new ClassDescriptorScope(2);
    /**
     * Kind 3 falls to the default branch, so NO_CHECK filters exactly like DEFAULT_FILTER and
     * PLATFORM_FILTER.
     */
    public static final ClassDescriptorScope NO_CHECK = new ClassDescriptorScope(3);

    public ClassDescriptorScope(int kind) {
        this.kind = kind;
    }

    @Override // app.descriptors.ClassMemberProvider
    public Collection getConstructors(ClassDescriptor classDescriptor) {
        // The null check runs before the constant return, so a null descriptor throws even though
        // the result never depends on it.
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        return EmptyList.INSTANCE;
    }

    @Override // app.descriptors.ClassMemberProvider
    public Collection getFunctions(Name name, ClassDescriptor classDescriptor) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        return EmptyList.INSTANCE;
    }

    @Override // app.descriptors.ClassMemberProvider
    public Collection getNestedClasses(ClassDescriptor classDescriptor) {
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        return EmptyList.INSTANCE;
    }

    @Override // app.descriptors.ClassMemberProvider
    public Collection getProperties(ClassDescriptor classDescriptor) {
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        return EmptyList.INSTANCE;
    }

    @Override // app.descriptors.ClassVisibilityFilter
    public boolean isVisible(ClassDescriptor classDescriptor, SimpleFunctionDescriptor functionDescriptor) {
        // Kind 1 accepts every class. Every other kind hides a class when functionDescriptor.getAnnotations().hasAnnotation
        // reports PLATFORM_DEPENDENT_CLASS.
        switch (this.kind) {
            case 1:
                // Only classDescriptor is null-checked here, and functionDescriptor is never
                // touched, so a null function is accepted in this branch.
                Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
                return true;
            default:
                Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
                // functionDescriptor is used without a null check, so a null descriptor throws here.
                return !functionDescriptor.getAnnotations().hasAnnotation(PlatformDependentNames.PLATFORM_DEPENDENT_CLASS);
        }
    }
}
