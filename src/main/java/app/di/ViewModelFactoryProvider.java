package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider {

    /**
     * Returns a new ViewModelFactory on every call.
     */
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
