package app.di;

import api.Api;
import api.ValuesHolder;

import keys.ViewModelKeys;

import inject.ViewModelInjector;

import viewmodel.ViewModelComponentBuilder;

import components.ActivityRetainedInjector;

import contracts.ComponentAware;

/**
 * Per-view-model scope that keeps the application and activity components it was created from.
 */
public final class ViewModelComponent implements ViewModelInjector, ViewModelComponentBuilder, ActivityRetainedInjector, ComponentAware {
    public final ViewModelComponent self = this;
    public final ComponentImpl applicationComponent;
    public final ActivityComponent activityComponent;

    public ViewModelComponent(ComponentImpl componentImpl, ActivityComponent activityComponent) {
        this.applicationComponent = componentImpl;
        this.activityComponent = activityComponent;
    }

    public final ValuesHolder viewModelFactories() {
        // Keys are fully qualified class names given as strings, so the compiler does not catch a
        // renamed or moved view-model here. The Api carries both parent components.
        return new ValuesHolder(ViewModelKeys.of("com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel", "com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel", "com.jalrorix.securemessagingplus.ui.viewmodels.ConversationViewModel", "com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel", "com.jalrorix.securemessagingplus.ui.viewmodels.RegisterDeviceViewModel", "com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel", new String[]{"com.jalrorix.securemessagingplus.ui.viewmodels.ViewImageViewModel"}), 6, new Api(this.applicationComponent, this.activityComponent));
    }
}
