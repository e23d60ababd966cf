/*
 * One Function1 type whose selector picks one of three jobs. Case 0 filters a contact list by a
 * search string. Cases 1 to 21 describe a Java method signature to a kotlin-reflect enhancement
 * builder. The default case tests whether a map entry's key equals the stored string. The string
 * field therefore serves as a search text in case 0 and the default, and as the type name for
 * every parameter and return in cases 1 to 21. Cases 1 to 21 return Unit after calling the
 * builder; case 0 returns a new list and the default returns a Boolean.
 */
package app.messages.attachments;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Map;
import kotlin.Unit;
import app.data.model.ContactSelectHelper;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class SearchFilter extends Lambda implements Function1 {
    /**
     * Picks the branch: 0 filters, 1 to 21 describe signatures, and any other value compares entry
     * keys.
     */
    public final int selector;
    /**
     * Read as a search text in case 0 and the default case, and as the type name passed to every
     * builder call in cases 1 to 21.
     */
    public final String query;

    public SearchFilter(String query, int selector) {
        super(1);
        this.selector = selector;
        this.query = query;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit;
        switch(selector) {
            case 0: {
                List it = (List) value;
                Intrinsics.checkNotNullParameter(it, "it");
                Iterable contacts = (Iterable) it;
                // Matches keep their input order; when nothing matches, the result is an empty
                // list.
                ArrayList matches = new ArrayList();
                for (Object element : contacts) {
                    ContactSelectHelper helper = (ContactSelectHelper) element;
                    // Both checks ignore case, so the query "ann" matches the username "Anna"; a
                    // match on either field is enough.
                    if (StringsKt.contains(helper.username, query, true) || StringsKt.contains(helper.title, query, true)) {
                        matches.add(element);
                    }
                }
                return matches;
            }
            case 1: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers[] arr = new JavaTypeQualifiers[2];
                // Case 1: one parameter given a two-entry qualifier array holding STANDARD twice;
                // no return is described.
                arr[1] = arr[0] = Qualifiers.STANDARD;
                function.parameter(uid, arr);
                unit = Unit.INSTANCE;
                break;
            }
            case 2: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                // Case 2: a single parameter with one STANDARD qualifier.
                function.parameter(uid, Qualifiers.STANDARD);
                unit = Unit.INSTANCE;
                break;
            }
            case 3: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                // Case 3: two parameters, each typed by the same string with one STANDARD
                // qualifier.
                function.parameter(uid, qualifiers);
                function.parameter(uid, qualifiers);
                unit = Unit.INSTANCE;
                break;
            }
            case 4: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                function.parameter(uid, qualifiers);
                // Case 4: one STANDARD parameter and a STANDARD return.
                function.returns(uid, qualifiers);
                unit = Unit.INSTANCE;
                break;
            }
            case 5: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                function.parameter(uid, qualifiers);
                function.parameter(uid, qualifiers);
                // Case 5: two STANDARD parameters and a STANDARD return.
                function.returns(uid, qualifiers);
                unit = Unit.INSTANCE;
                break;
            }
            case 6: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                // Case 6: no parameters, only a STANDARD return.
                function.returns(uid, Qualifiers.STANDARD);
                unit = Unit.INSTANCE;
                break;
            }
            case 7: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers[] arr = new JavaTypeQualifiers[2];
                arr[1] = arr[0] = Qualifiers.STANDARD;
                function.parameter(uid, arr);
                // Case 7: the two-entry parameter of case 1 plus a primitive boolean return, given
                // by JvmPrimitiveType instead of a type string.
                function.returns(JvmPrimitiveType.BOOLEAN);
                unit = Unit.INSTANCE;
                break;
            }
            case 8: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers[] arr = new JavaTypeQualifiers[2];
                arr[1] = arr[0] = Qualifiers.STANDARD;
                // Cases 8 and 9 are identical: a return with two STANDARD qualifiers and no
                // parameters.
                function.returns(uid, arr);
                unit = Unit.INSTANCE;
                break;
            }
            case 9: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers[] arr = new JavaTypeQualifiers[2];
                arr[1] = arr[0] = Qualifiers.STANDARD;
                function.returns(uid, arr);
                unit = Unit.INSTANCE;
                break;
            }
            case 10: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers[] arr = new JavaTypeQualifiers[2];
                arr[1] = arr[0] = Qualifiers.STANDARD;
                // Case 10 makes the same calls as case 1.
                function.parameter(uid, arr);
                unit = Unit.INSTANCE;
                break;
            }
            case 11: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers[] arr = new JavaTypeQualifiers[3];
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                arr[0] = qualifiers ;
                arr[1] = qualifiers ;
                arr[2] = qualifiers ;
                // Case 11: one parameter whose qualifier array holds STANDARD three times.
                function.parameter(uid, arr);
                unit = Unit.INSTANCE;
                break;
            }
            case 12: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                function.parameter(uid, qualifiers);
                function.parameter(uid, qualifiers);
                // Cases 12 and 13 are identical: two STANDARD parameters and a return qualified
                // SPECIAL, the nullable set.
                function.returns(uid, Qualifiers.SPECIAL);
                unit = Unit.INSTANCE;
                break;
            }
            case 13: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                function.parameter(uid, qualifiers);
                function.parameter(uid, qualifiers);
                function.returns(uid, Qualifiers.SPECIAL);
                unit = Unit.INSTANCE;
                break;
            }
            case 14: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                function.parameter(uid, qualifiers);
                function.parameter(uid, qualifiers);
                function.parameter(uid, qualifiers);
                // Case 14: three STANDARD parameters and a boolean return.
                function.returns(JvmPrimitiveType.BOOLEAN);
                unit = Unit.INSTANCE;
                break;
            }
            case 15: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers[] arr = new JavaTypeQualifiers[4];
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                arr[0] = qualifiers ;
                arr[1] = qualifiers ;
                arr[2] = qualifiers ;
                arr[3] = qualifiers ;
                // Case 15: one parameter whose qualifier array holds STANDARD four times.
                function.parameter(uid, arr);
                unit = Unit.INSTANCE;
                break;
            }
            case 16: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                // Case 16: a return with two qualifiers, STANDARD then EXTRA.
                function.returns(uid, Qualifiers.STANDARD, Qualifiers.EXTRA);
                unit = Unit.INSTANCE;
                break;
            }
            case 17: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                // Case 17: a return with the single EXTRA qualifier.
                function.returns(uid, Qualifiers.EXTRA);
                unit = Unit.INSTANCE;
                break;
            }
            case 18: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                // Case 18: one parameter with STANDARD then EXTRA.
                function.parameter(uid, Qualifiers.STANDARD, Qualifiers.EXTRA);
                unit = Unit.INSTANCE;
                break;
            }
            case 19: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                // Case 19: only a return, qualified SPECIAL.
                function.returns(uid, Qualifiers.SPECIAL);
                unit = Unit.INSTANCE;
                break;
            }
            case 20: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                function.parameter(uid, Qualifiers.STANDARD);
                // Case 20: one STANDARD parameter and a boolean return.
                function.returns(JvmPrimitiveType.BOOLEAN);
                unit = Unit.INSTANCE;
                break;
            }
            case 21: {
                FunctionEnhancementBuilder function = (FunctionEnhancementBuilder) value;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                String uid = this.query;
                JavaTypeQualifiers qualifiers = Qualifiers.STANDARD;
                function.parameter(uid, qualifiers);
                function.parameter(uid, qualifiers);
                // Case 21: two STANDARD parameters and a boolean return.
                function.returns(JvmPrimitiveType.BOOLEAN);
                unit = Unit.INSTANCE;
                break;
            }
            default:
                Map.Entry entry = (Map.Entry) value;
                Intrinsics.checkNotNullParameter(entry, "it");
                // Intrinsics.areEqual compares null-safely, so a null key equals only a null query
                // and no exception is thrown.
                return Intrinsics.areEqual(entry.getKey(), this.query);
        }
        // Every signature case ends here with Unit; case 0 and the default case have already
        // returned.
        return unit;
    }

    /**
     * What cases 1 to 21 describe a function signature to: kotlin-reflect's builder of its predefined
     * Java signature enhancements, which is not accessible outside its file.
     */
    interface FunctionEnhancementBuilder {
        /**
         * Called once per described parameter, in the order each case lists them; the varargs
         * carry that parameter's qualifiers.
         */
        void parameter(String type, JavaTypeQualifiers... qualifiers);

        /**
         * Called at most once per case, after any parameter calls, with the return's type string
         * and its qualifiers.
         */
        void returns(String type, JavaTypeQualifiers... qualifiers);

        /**
         * Used for the boolean returns of cases 7, 14, 20 and 21, which pass no qualifiers.
         */
        void returns(JvmPrimitiveType type);
    }

    /** The type qualifiers that the signature descriptions of cases 1 to 21 give. */
    static final class Qualifiers {
        /**
         * NOT_NULL nullability, no mutability qualifier and both flags false; most parameters and
         * returns use it.
         */
        static final JavaTypeQualifiers STANDARD = new JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false);
        /**
         * Built like STANDARD but NULLABLE; only the returns of cases 12, 13 and 19 use it.
         */
        static final JavaTypeQualifiers SPECIAL = new JavaTypeQualifiers(NullabilityQualifier.NULLABLE, null, false, false);
        /**
         * NOT_NULL like STANDARD but with the first boolean flag set; cases 16 and 18 pair it with
         * STANDARD, and case 17 uses it alone.
         */
        static final JavaTypeQualifiers EXTRA = new JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, true, false);
    }
}
