/*
 * Declares the one method through which the fragment component supplies PasscodeFragment with its
 * dependencies.
 */
package fragments;

import com.jalrorix.securemessagingplus.ui.fragments.PasscodeFragment;

/** Hilt's injector for PasscodeFragment (it has no injected fields); the fragment component implements it. */
public interface PasscodeFragment_GeneratedInjector {
    void injectPasscodeFragment(PasscodeFragment passcodeFragment);
}
