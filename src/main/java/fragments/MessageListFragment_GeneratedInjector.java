/*
 * Declares the one method through which the fragment component supplies MessageListFragment with
 * its dependencies.
 */
package fragments;

import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;

/** Hilt's injector for MessageListFragment (it has no injected fields); the fragment component implements it. */
public interface MessageListFragment_GeneratedInjector {
    void injectMessageListFragment(MessageListFragment messageListFragment);
}
