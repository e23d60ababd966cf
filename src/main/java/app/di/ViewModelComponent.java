/*
 * Activity-level component, built by ActivityComponent's builder from the application component
 * and the activity-retained component. It answers Hilt's activity entry point with a view model
 * factory factory keyed on ComponentImpl.VIEW_MODELS. Its fragment builder creates
 * ComponentAggregate instances that use it as their parent.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.internal.GeneratedComponent;

public final class ViewModelComponent implements ActivityComponent, com.jalrorix.securemessagingplus.ui.MainActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Lets the anonymous fragment builder pass this component to ComponentAggregate.
     */
    public final ViewModelComponent self = this;
    public final ComponentImpl applicationComponent;
    public final app.di.ActivityComponent activityComponent;

    public ViewModelComponent(ComponentImpl componentImpl, app.di.ActivityComponent activityComponent) {
        this.applicationComponent = componentImpl;
        this.activityComponent = activityComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The view models Hilt's factory may build, by class; the builder carries the application
        // component.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        // A new map is filled on every call; each listed class maps to true, and a class listed
        // twice yields one key.
        for (Class<?> viewModel : ComponentImpl.VIEW_MODELS) {
            keys.put(viewModel, true);
        }
        // newInstance also runs per call, so each caller gets its own factory over the same
        // application component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, new ComponentImpl.ViewModelBuilder(this.applicationComponent));
    }

    @Override
    public void injectMainActivity(com.jalrorix.securemessagingplus.ui.MainActivity mainActivity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // Each build() returns a new ComponentAggregate; fragment components are not
                // shared.
                return new ComponentAggregate(self);
            }
        };
    }
}
