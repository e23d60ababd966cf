package app.di;

import ui.ActivityEntry;
import app.ui.ComposeEntryPoint;
import ui.ContactsEntry;
import ui.ConversationEntry;
import app.ui.EmptyMarker;
import app.ui.FragmentInjector;
import ui.ImageEntry;
import ui.MessagesEntry;
import ui.PagingState;
import ui.RegisterEntry;
import ui.ScreenInjector;
import ui.UserEntry;
import ui.ViewModelFactoryMarker;

import viewmodel.ViewModelComponentBuilderFactory;

import contracts.ComponentAware;

/**
 * Implements every listed injector and entry-point interface, and its only state is the parent
 * view-model component.
 */
public final class ComponentAggregate implements ScreenInjector, FragmentInjector, ComposeEntryPoint, PagingState, ActivityEntry, ImageEntry, ContactsEntry, ConversationEntry, MessagesEntry, RegisterEntry, UserEntry, ViewModelFactoryMarker, EmptyMarker, ViewModelComponentBuilderFactory, ComponentAware {
    public final ViewModelComponent parent;

    public ComponentAggregate(ViewModelComponent viewModelComponent) {
        this.parent = viewModelComponent;
    }

}
