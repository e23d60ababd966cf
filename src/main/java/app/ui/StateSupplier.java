/*
 * Supplies a new DateFormatter on each invoke; INSTANCE is one shared supplier with no fields,
 * created when the class loads.
 */
package app.ui;

import app.jobs.DateFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateSupplier extends Lambda implements Function0 {
    public static final StateSupplier INSTANCE;
    @Override
    public final Object invoke() {
        return new DateFormatter();
    }

    public StateSupplier(final int arity) {
        super(arity);
    }

    static {
        INSTANCE = new StateSupplier(0);
    }
}
