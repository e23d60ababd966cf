package app.ui;

/**
 * kind selects the branch. Even kinds return g() of the current state. Odd kinds and the default
 * return f() of an m0.q_2 state, or n0.a_2.b for any other state.
 */
public final class StateMapperLambda extends e6.l_2 implements d6.a_2 {
    public final int kind;
    public final R5.e_2 stateFlow;

    public StateMapperLambda(R5.e_2 stateFlow, int arity) {
        super(0);
        kind = arity;
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object c() {
        // stateFlow.getValue() is read on every call, so the result follows the state current at
        // call time.
        switch (kind) {
            case 0:
                return ((m0.g0_2) stateFlow.getValue()).g();
            case 1: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                // A state that is not an m0.q_2 falls back to n0.a_2.b instead of failing the
                // cast.
                return owner != null ? owner.f() : n0.a_2.b;
            }
            case 2:
                return ((m0.g0_2) stateFlow.getValue()).g();
            case 3: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                return owner != null ? owner.f() : n0.a_2.b;
            }
            case 4:
                return ((m0.g0_2) stateFlow.getValue()).g();
            case 5: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                return owner != null ? owner.f() : n0.a_2.b;
            }
            case 6:
                return ((m0.g0_2) stateFlow.getValue()).g();
            case 7: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                return owner != null ? owner.f() : n0.a_2.b;
            }
            case 8:
                return ((m0.g0_2) stateFlow.getValue()).g();
            case 9: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                return owner != null ? owner.f() : n0.a_2.b;
            }
            case 10:
                return ((m0.g0_2) stateFlow.getValue()).g();
            default: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                return owner != null ? owner.f() : n0.a_2.b;
            }
        }
    }
}
