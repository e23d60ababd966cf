package app.descriptors;

import R6.b_2;
import R6.c_2;
import R6.f;

import java.util.Collection;

/**
 * Answers class-name queries under a qualified name and resolves class ids.
 */
public interface ClassNameResolver {
    boolean containsName(c_2 fqName, f name);

    Collection getClassNames(c_2 fqName);

    s6.e_2 resolveClass(b_2 classId);
}
