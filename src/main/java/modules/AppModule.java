package modules;

/**
 * The module whose provider methods SwitchingProvider runs inline; it holds no state.
 */
public final class AppModule {
}
