package app.ui;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * One supplier class serves several call sites. kind picks the branch, and each branch casts
 * source's result to the type that site expects.
 */
public final class StateSupplierLambda extends e6.l_2 implements d6.a_2 {
    public final int kind;
    public final d6.a_2 source;

    public StateSupplierLambda(d6.a_2 source, int arity) {
        super(0);
        kind = arity;
        this.source = source;
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 0:
                return (m0.g0_2) source.c();
            case 1:
                return (m0.g0_2) source.c();
            case 2:
                return (m0.g0_2) source.c();
            case 3:
                return (m0.g0_2) source.c();
            case 4:
                return (m0.g0_2) source.c();
            case 5:
                return (m0.g0_2) source.c();
            case 6:
                try {
                    // the source may throw this checked exception without declaring it
                    if (false) {
                        // This line never runs. Java rejects catching a checked exception the try
                        // body cannot throw, so it is what makes the catch below compile.
                        throw (SSLPeerUnverifiedException) null;
                    }
                    return (List) source.c();
                } catch (SSLPeerUnverifiedException ex) {
                    return S5.u_2.z;
                }
            case 7:
                b7.n_2 value = (b7.n_2) source.c();
                // A b7.j_2 result is replaced by its h() value; any other result passes through
                // unchanged.
                if (value instanceof b7.j_2) {
                    return ((b7.j_2) value).h();
                }
                return value;
            default:
                return S5.m_2.V0((Iterable) source.c());
        }
    }
}
