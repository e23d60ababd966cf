package app.descriptors;

import R6.f;

import java.util.Collection;

/**
 * Supplies a class's constructors, functions by name, nested classes and properties.
 */
public interface ClassMemberProvider {
    Collection getConstructors(s6.e_2 classDescriptor);

    Collection getFunctions(f name, s6.e_2 classDescriptor);

    Collection getNestedClasses(s6.e_2 classDescriptor);

    Collection getProperties(s6.e_2 classDescriptor);
}
