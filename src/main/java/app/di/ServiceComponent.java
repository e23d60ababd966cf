/*
 * Service-level component that only holds the application component passed to its constructor; it
 * overrides no methods.
 */
package app.di;

import hooks.ServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponent implements ServiceInjector, dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
    public final ComponentImpl parent;

    public ServiceComponent(ComponentImpl componentImpl) {
        this.parent = componentImpl;
    }

}
