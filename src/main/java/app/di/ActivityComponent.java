package app.di;

import components.ActivityInjector;
import components.FragmentComponentBuilder;

import contracts.ComponentAware;

import providers.Provider;
import providers.Providers;

public final class ActivityComponent implements ActivityInjector, FragmentComponentBuilder, ComponentAware {
    public final ActivityComponent self = this;
    public final ComponentImpl applicationComponent;
    public final Provider factory;

    /**
     * Activity-level scope. Each instance wraps its own factory provider, separate from other
     * activities.
     */
    public ActivityComponent(ComponentImpl componentImpl) {
        this.applicationComponent = componentImpl;
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider();
        this.factory = Providers.of(viewModelFactoryProvider);
    }

}
