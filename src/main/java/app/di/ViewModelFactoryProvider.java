package app.di;

import viewmodel.ViewModelFactory;

import providers.Provider;

public final class ViewModelFactoryProvider implements Provider {

    /**
     * Returns a new ViewModelFactory on every call.
     */
    @Override
    public final Object get() {
        return new ViewModelFactory();
    }
}
