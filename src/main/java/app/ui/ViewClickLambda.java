/*
 * Supplies nine shared callbacks, kinds 0 to 8, that accept a value and do nothing with it beyond
 * a type cast and a null check. Eight kinds expect a View and kind 5 expects an
 * OnBackPressedCallback, so each constant suits only one of the two listener shapes. A null
 * argument fails the Kotlin null check, and a value of the wrong type fails the cast before it.
 */
package app.ui;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Every kind only checks its argument and returns Unit.INSTANCE. The shared constants let call sites
 * reuse one instance per kind.
 */
public final class ViewClickLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * All constants pass arity 1; the second argument is the kind, numbered to match the
     * constant's suffix.
     */
    public static final ViewClickLambda VIEW_HANDLER_0 = new ViewClickLambda(1, 0);
    public static final ViewClickLambda VIEW_HANDLER_1 = new ViewClickLambda(1, 1);
    public static final ViewClickLambda VIEW_HANDLER_2 = new ViewClickLambda(1, 2);
    public static final ViewClickLambda VIEW_HANDLER_3 = new ViewClickLambda(1, 3);
    public static final ViewClickLambda VIEW_HANDLER_4 = new ViewClickLambda(1, 4);
    public static final ViewClickLambda VIEW_HANDLER_5 = new ViewClickLambda(1, 5);
    public static final ViewClickLambda VIEW_HANDLER_6 = new ViewClickLambda(1, 6);
    public static final ViewClickLambda VIEW_HANDLER_7 = new ViewClickLambda(1, 7);
    public static final ViewClickLambda VIEW_HANDLER_8 = new ViewClickLambda(1, 8);
    /**
     * Chosen once at construction; kind 8 and any value outside 0 to 7 take the default branch.
     */
    public final int kind;

    /**
     * arity goes to the superclass; every constant passes 1, matching the single argument of invoke.
     */
    public ViewClickLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    /**
     * The parameter is Object because the class implements Function1<Object, Unit>, so the
     * expected type is enforced only by the cast inside each branch.
     */
    @Override
    public final Unit invoke(Object value) {
        switch (kind) {
            case 0:
                View view = (View) value;
                Intrinsics.checkNotNullParameter(view, "it");
                return Unit.INSTANCE;
            case 1:
                View view2 = (View) value;
                Intrinsics.checkNotNullParameter(view2, "it");
                return Unit.INSTANCE;
            case 2:
                View view3 = (View) value;
                Intrinsics.checkNotNullParameter(view3, "it");
                return Unit.INSTANCE;
            case 3:
                View view4 = (View) value;
                Intrinsics.checkNotNullParameter(view4, "it");
                return Unit.INSTANCE;
            case 4:
                View view5 = (View) value;
                Intrinsics.checkNotNullParameter(view5, "it");
                return Unit.INSTANCE;
            case 5:
                // Kind 5 alone takes an OnBackPressedCallback rather than a View, so passing a View to this
                // constant fails the cast.
                OnBackPressedCallback callback = (OnBackPressedCallback) value;
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                return Unit.INSTANCE;
            case 6:
                View view6 = (View) value;
                Intrinsics.checkNotNullParameter(view6, "it");
                return Unit.INSTANCE;
            case 7:
                View view7 = (View) value;
                Intrinsics.checkNotNullParameter(view7, "it");
                return Unit.INSTANCE;
            // Reached by VIEW_HANDLER_8 and by any instance built with a kind outside 0 to 7, such
            // as new ViewClickLambda(1, 42).
            default:
                View view8 = (View) value;
                Intrinsics.checkNotNullParameter(view8, "it");
                return Unit.INSTANCE;
        }
    }
}
