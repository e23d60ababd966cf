package app.ui;

/** Hilt's injector for ComposeFragment2, the message-options sheet (it has no injected fields); the fragment component implements it. */
public interface ComposeFragment2_GeneratedInjector {
    void injectComposeFragment2(ComposeFragment2 composeFragment2);
}
