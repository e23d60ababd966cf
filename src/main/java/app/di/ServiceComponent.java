package app.di;

import hooks.ServiceInjector;

import contracts.ComponentAware;

/**
 * Service-level scope whose only state is its parent application component.
 */
public final class ServiceComponent implements ServiceInjector, ComponentAware {
    public final ComponentImpl parent;

    public ServiceComponent(ComponentImpl componentImpl) {
        this.parent = componentImpl;
    }

}
