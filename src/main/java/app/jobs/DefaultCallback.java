package app.jobs;

/**
 * Callback that does nothing.
 */
public final class DefaultCallback extends e6.l_2 implements d6.a_2 {
    /**
     * Shared instance with arity 0; c() always returns R5.w_2.a.
     */
    public static final DefaultCallback DEFAULT = new DefaultCallback(0);

    @Override
    public final Object c() {
        return R5.w_2.a;
    }

    public DefaultCallback(int arity) {
        super(arity);
    }
}
