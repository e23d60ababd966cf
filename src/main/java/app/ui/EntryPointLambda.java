package app.ui;

/**
 * Every kind runs the same lookup. If the current state is an m0.q_2 whose e() is non-null, that
 * value is returned; otherwise fallbackOwner.e() is.
 */
public final class EntryPointLambda extends e6.l_2 implements d6.a_2 {
    public final int kind;
    public final h0.y_2 fallbackOwner;
    public final R5.e_2 stateFlow;

    public EntryPointLambda(h0.y_2 owner, R5.e_2 stateFlow, int arity) {
        super(0);
        kind = arity;
        fallbackOwner = owner;
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 0: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                // A null from owner.e() is treated the same as a state that is not an m0.q_2, so
                // fallbackOwner must always be able to answer.
                m0.e0_2 factory = owner != null ? owner.e() : null;
                if (factory != null) {
                    return factory;
                }
                return fallbackOwner.e();
            }
            case 1: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                m0.e0_2 factory = owner != null ? owner.e() : null;
                if (factory != null) {
                    return factory;
                }
                return fallbackOwner.e();
            }
            case 2: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                m0.e0_2 factory = owner != null ? owner.e() : null;
                if (factory != null) {
                    return factory;
                }
                return fallbackOwner.e();
            }
            case 3: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                m0.e0_2 factory = owner != null ? owner.e() : null;
                if (factory != null) {
                    return factory;
                }
                return fallbackOwner.e();
            }
            case 4: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                m0.e0_2 factory = owner != null ? owner.e() : null;
                // Same rule as the branches above, written as a conditional.
                return factory == null ? fallbackOwner.e() : factory;
            }
            default: {
                m0.g0_2 value = (m0.g0_2) stateFlow.getValue();
                m0.q_2 owner = value instanceof m0.q_2 ? (m0.q_2) value : null;
                m0.e0_2 factory = owner != null ? owner.e() : null;
                return factory == null ? fallbackOwner.e() : factory;
            }
        }
    }
}
