/*
 * Fragment-level component that ViewModelComponent's fragment builder creates, one per build()
 * call. It keeps that activity-level component as its parent. It answers Hilt's fragment entry
 * point by forwarding the view model factory request to the parent, so fragments use the same view
 * model set and builder as their activity.
 */
package app.di;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponent;

public final class ComponentAggregate implements FragmentComponent, fragments.PasscodeFragment_GeneratedInjector, app.ui.RegisterDeviceComponent, fragments.MessageListFragment_GeneratedInjector, app.ui.ViewImageComponent, app.ui.ComposeOptionsSheet_GeneratedInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    public final ViewModelComponent parent;

    public ComponentAggregate(ViewModelComponent viewModelComponent) {
        this.parent = viewModelComponent;
    }

    @Override
    public void injectPasscodeFragment(com.jalrorix.securemessagingplus.ui.fragments.PasscodeFragment passcodeFragment) {
    }

    @Override
    public void injectRegisterDeviceFragment(com.jalrorix.securemessagingplus.ui.fragments.RegisterDeviceFragment registerDeviceFragment) {
    }

    @Override
    public void injectMessageListFragment(com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment messageListFragment) {
    }

    @Override
    public void injectViewImageFragment(com.jalrorix.securemessagingplus.ui.fragments.ViewImageFragment viewImageFragment) {
    }

    @Override
    public void injectComposeOptionsSheet(app.ui.ComposeOptionsSheet composeOptionsSheet) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call reaches ViewModelComponent, which builds a new factory every time, so callers
        // should not expect the same instance twice.
        return parent.getHiltInternalFactoryFactory();
    }
}
