/*
 * Member-injection entry point declared for MainActivity, taking the activity instance.
 */
package com.jalrorix.securemessagingplus.ui;

/** Hilt's injector for MainActivity (it has no injected fields); the activity component implements it. */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
