/*
 * Serves as the activity-retained component. It is built around the application component
 * (ComponentImpl) and keeps one retained lifecycle, created on first request. It hands out
 * builders whose build() makes a new ViewModelComponent wired to the application component and to
 * this object.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class ActivityComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Lets the anonymous builder below pass this component to ViewModelComponent.
     */
    public final ActivityComponent self = this;
    public final ComponentImpl applicationComponent;
    public final Provider factory;

    public ActivityComponent(ComponentImpl componentImpl) {
        this.applicationComponent = componentImpl;
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider();
        // DoubleCheck makes the first get() create the RetainedLifecycleImpl and every later get()
        // return that same object, so this component keeps a single lifecycle.
        this.factory = DoubleCheck.provider(viewModelFactoryProvider);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) factory.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                // Nothing is cached: each build() creates a fresh ViewModelComponent.
                return new ViewModelComponent(applicationComponent, self);
            }
        };
    }

}
