/*
 * One method takes the registration fragment, named by its full package path, to inject; the
 * interface declares nothing else.
 */
package app.ui;

/** Hilt's injector for RegisterDeviceFragment (it has no injected fields); the fragment component implements it. */
public interface RegisterDeviceComponent {
    void injectRegisterDeviceFragment(com.jalrorix.securemessagingplus.ui.fragments.RegisterDeviceFragment registerDeviceFragment);
}
