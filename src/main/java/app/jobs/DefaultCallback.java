package app.jobs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that does nothing.
 */
public final class DefaultCallback extends Lambda implements Function0 {
    /**
     * Shared instance with arity 0; invoke() always returns Unit.
     */
    public static final DefaultCallback DEFAULT = new DefaultCallback(0);

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }

    public DefaultCallback(int arity) {
        super(arity);
    }
}
