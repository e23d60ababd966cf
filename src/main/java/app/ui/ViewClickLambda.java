package app.ui;

import android.view.View;

/**
 * Every kind only checks its argument and returns R5.w_2.a. The shared constants let call sites
 * reuse one instance per kind.
 */
public final class ViewClickLambda extends e6.l_2 implements d6.b_2 {
    public static final ViewClickLambda VIEW_HANDLER_0 = new ViewClickLambda(1, 0);
    public static final ViewClickLambda VIEW_HANDLER_1 = new ViewClickLambda(1, 1);
    public static final ViewClickLambda VIEW_HANDLER_2 = new ViewClickLambda(1, 2);
    public static final ViewClickLambda VIEW_HANDLER_3 = new ViewClickLambda(1, 3);
    public static final ViewClickLambda VIEW_HANDLER_4 = new ViewClickLambda(1, 4);
    public static final ViewClickLambda VIEW_HANDLER_5 = new ViewClickLambda(1, 5);
    public static final ViewClickLambda VIEW_HANDLER_6 = new ViewClickLambda(1, 6);
    public static final ViewClickLambda VIEW_HANDLER_7 = new ViewClickLambda(1, 7);
    public static final ViewClickLambda VIEW_HANDLER_8 = new ViewClickLambda(1, 8);
    public final int kind;

    /**
     * arity goes to the superclass; every constant passes 1, matching the single argument of b.
     */
    public ViewClickLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object b(Object obj) {
        switch (kind) {
            case 0:
                // An argument that is not a View throws ClassCastException here and in every View
                // branch.
                View view = (View) obj;
                e6.j_2.f(view, "it");
                return R5.w_2.a;
            case 1:
                View view2 = (View) obj;
                e6.j_2.f(view2, "it");
                return R5.w_2.a;
            case 2:
                View view3 = (View) obj;
                e6.j_2.f(view3, "it");
                return R5.w_2.a;
            case 3:
                View view4 = (View) obj;
                e6.j_2.f(view4, "it");
                return R5.w_2.a;
            case 4:
                View view5 = (View) obj;
                e6.j_2.f(view5, "it");
                return R5.w_2.a;
            case 5:
                // Kind 5 alone takes a c.o_2 rather than a View, so passing a View to this
                // constant fails the cast.
                c.o_2 callback = (c.o_2) obj;
                e6.j_2.f(callback, "$this$addCallback");
                return R5.w_2.a;
            case 6:
                View view6 = (View) obj;
                e6.j_2.f(view6, "it");
                return R5.w_2.a;
            case 7:
                View view7 = (View) obj;
                e6.j_2.f(view7, "it");
                return R5.w_2.a;
            default:
                View view8 = (View) obj;
                e6.j_2.f(view8, "it");
                return R5.w_2.a;
        }
    }
}
