/*
 * One method takes the image fragment, named by its full package path, to inject; the interface
 * declares nothing else.
 */
package app.ui;

/** Hilt's injector for ViewImageFragment (it has no injected fields); the fragment component implements it. */
public interface ViewImageComponent {
    void injectViewImageFragment(com.jalrorix.securemessagingplus.ui.fragments.ViewImageFragment viewImageFragment);
}
