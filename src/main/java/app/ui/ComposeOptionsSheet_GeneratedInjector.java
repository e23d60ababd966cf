/*
 * One method takes the options sheet to inject; the interface declares nothing else for callers.
 */
package app.ui;

/** Hilt's injector for ComposeOptionsSheet, the message-options sheet (it has no injected fields); the fragment component implements it. */
public interface ComposeOptionsSheet_GeneratedInjector {
    void injectComposeOptionsSheet(ComposeOptionsSheet composeOptionsSheet);
}
