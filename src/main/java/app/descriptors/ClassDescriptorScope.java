package app.descriptors;

import R6.f;

import S5.u_2;

import kotlin.jvm.internal.Intrinsics;

import g7.q_2;

import java.util.Collection;

/**
 * Every member lookup returns the same u_2.z collection whatever descriptor is given. Kind only
 * affects isVisible.
 */
public final class ClassDescriptorScope implements ClassMemberProvider, ClassVisibilityFilter {
    public final int kind;
    /**
     * Only kind 1 behaves differently, so kinds 0, 2 and 3 filter identically in isVisible.
     */
    public static final ClassDescriptorScope DEFAULT_FILTER = new ClassDescriptorScope(0);
    public static final ClassDescriptorScope ACCEPT_ALL = new ClassDescriptorScope(1);
    public static final ClassDescriptorScope PLATFORM_FILTER = new ClassDescriptorScope(2);
    public static final ClassDescriptorScope NO_CHECK = new ClassDescriptorScope(3);

    public ClassDescriptorScope(int kind) {
        this.kind = kind;
    }

    @Override // app.descriptors.ClassMemberProvider
    public Collection getConstructors(s6.e_2 classDescriptor) {
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        return u_2.z;
    }

    @Override // app.descriptors.ClassMemberProvider
    public Collection getFunctions(f name, s6.e_2 classDescriptor) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        return u_2.z;
    }

    @Override // app.descriptors.ClassMemberProvider
    public Collection getNestedClasses(s6.e_2 classDescriptor) {
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        return u_2.z;
    }

    @Override // app.descriptors.ClassMemberProvider
    public Collection getProperties(s6.e_2 classDescriptor) {
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        return u_2.z;
    }

    @Override // app.descriptors.ClassVisibilityFilter
    public boolean isVisible(s6.e_2 classDescriptor, q_2 memberScope) {
        // Kind 1 accepts every class. Every other kind hides a class when memberScope.p().u
        // reports PLATFORM_DEPENDENT_CLASS.
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
                return true;
            default:
                Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
                // memberScope is used without a null check, so a null scope throws here.
                return !memberScope.p().u(PlatformDependentNames.PLATFORM_DEPENDENT_CLASS);
        }
    }
}
