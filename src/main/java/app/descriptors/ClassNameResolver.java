/*
 * Contract for name lookups under an FqName: testing whether a short Name is present, listing the
 * names, and resolving a ClassId to its descriptor.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

public interface ClassNameResolver {
    boolean containsName(FqName fqName, Name name);

    Collection getClassNames(FqName fqName);

    ClassDescriptor resolveClass(ClassId classId);
}
