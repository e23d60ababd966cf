package app.ui;

/**
 * The body of b() is empty, so nothing runs when this callback is invoked.
 */
public final class NoOpBackCallback extends c.o_2 {
    @Override
    public void b() {
    }

    public NoOpBackCallback(boolean enabled) {
        super(enabled);
    }
}
