/*
 * Builds each app-wide binding in the constructor as a DoubleCheck around a SwitchingProvider that
 * carries this component, a binding id and kind 0. So nothing is created until the first get(),
 * and every later get() returns that same object. Worker factories come from the same id table
 * through workerFactory. Many providers are also stored in fields of the WorkerFactory.Providers
 * superclass, so both names yield one instance. The child builders ignore the inputs Hilt hands
 * them and return components holding a reference back here, and view models are found by class
 * through SwitchingProvider kind 1.
 */
package app.di;

import android.app.Application;
import android.app.Service;
import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import app.jobs.AttachmentHolder;
import app.jobs.ContactHolder;
import app.jobs.WipeDeviceScheduler;
import app.jobs.WorkManagerHolder;

import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.ConversationViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.RegisterDeviceViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.ViewImageViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import modules.AppModule;

import usecase.RepeatNotificationScheduler;

/**
 * The application's component (Hilt's SingletonC, written by hand): one provider per binding id of
 * SwitchingProvider's singleton table, each held once, under every name the code reads it by. It
 * also builds the activity-retained, service and view-model components that Hilt's runtime asks
 * for.
 */
public final class ComponentImpl extends WorkerFactory.Providers implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, app.imagecache.CacheFileFetcherEntryPoint {

    /** Hilt's flag for fragments' getContext() after detach: not set, so the fix stays on. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        // Returns the shared immutable empty set, so any caller that tries to add to it gets
        // UnsupportedOperationException.
        return java.util.Collections.emptySet();
    }

    /** The view models by SwitchingProvider's view-model id. */
    static final Class<?>[] VIEW_MODELS = {ComposeViewModel.class, ContactsViewModel.class, ConversationViewModel.class,
            MessagesViewModel.class, RegisterDeviceViewModel.class, UserViewModel.class, ViewImageViewModel.class};

    /** The application context, as Hilt's ApplicationContextModule hands it out. */
    public static final class ContextModule {
        /**
         * Set only by the package-private constructor. ComponentImpl passes its Application here,
         * so this is the application context, never an activity's.
         */
        public final Context applicationContext;

        ContextModule(Context context) {
            this.applicationContext = context;
        }
    }

    public final ContextModule applicationContextModule;
    /**
     * A field initializer, so there is one AppModule per component, created before the constructor
     * body runs and never replaced.
     */
    public final AppModule appModule = new AppModule();
    /**
     * Binding 0, made through workerFactory. Worker factories and singletons share one numeric id
     * space, and each id from 0 to 57 appears in exactly one SwitchingProvider call in the
     * constructor.
     */
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> appendMessageState;
    /**
     * A raw Provider: get() returns Object, so each reader casts to whatever binding 1 builds, and
     * a wrong cast shows up only at run time.
     */
    public final Provider remoteRepositoryProvider;
    public final Provider retrofitProvider;
    public final Provider tokenStoreProvider;
    public final Provider moshiProvider;
    public final Provider datePatternProvider;
    public final Provider authServiceProvider;
    public final Provider vendorIdStoreProvider;
    public final Provider databaseProvider;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> backgroundGetMessages;
    /**
     * Binding 11. The constructor also assigns this same DoubleCheck to cache and
     * imageCacheProvider, so all three names hand back one instance.
     */
    public final Provider userManagerProvider;
    /** The image loader's cache (CacheProvider): the current user's, binding 11. */
    public final Provider imageCacheProvider;
    public final Provider jobSchedulerProvider;
    public final Provider workManagerProvider;
    public final Provider messageSyncSchedulerProvider;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> cleanupDatabase;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> deleteContact;
    public final Provider encryptionManagerProvider;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> deleteMessages;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> expireConversation;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> expireMessages;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> expireUserMessages;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> forwardMessage;
    public final Provider resendMessageUseCaseProvider;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> getAttachment;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> getContacts;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> getMessages;
    public final Provider attachmentDownloadSchedulerProvider;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> getUserPresenceMenu;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> getUserPresence;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> newMessage;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> resendMessage;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> resynchronize;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> updateNotificationToken;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> wipeDevice;
    public final Provider contactsRepositoryProvider;
    public final Provider newMessageUseCaseProvider;
    public final Provider forwardMessageUseCaseProvider;
    public final Provider encryptionHolderProvider;
    public final Provider contactSyncSchedulerProvider;
    public final Provider messageDeleteSchedulerProvider;
    public final Provider syncHolderProvider;
    public final Provider conversationExpirySchedulerProvider;
    public final Provider messagesRepositoryProvider;
    public final Provider messageStateSchedulerProvider;
    public final Provider fileHolderProvider;
    public final Provider storageProvider;
    public final Provider wipeDeviceSchedulerProvider;
    public final Provider<WipeDeviceScheduler> wipeDeviceUseCaseProvider;
    public final Provider workHolderProvider;
    public final Provider deleteMessagesSchedulerProvider;
    public final Provider constraintHolderProvider;
    public final Provider readHolderProvider;
    /**
     * Bindings 54 to 57 are the only singletons held in typed Provider fields, so their readers
     * get the type without casting.
     */
    public final Provider<WorkManagerHolder> updateNotificationTokenUseCaseProvider;
    public final Provider<ContactHolder> backgroundGetMessagesUseCaseProvider;
    public final Provider<AttachmentHolder> backgroundGetGroupsUseCaseProvider;
    public final Provider<RepeatNotificationScheduler> scheduleRepeatNotificationUseCaseProvider;
    /** BackgroundGetGroupsWorker, which the push service enqueues: WorkerFactory id 19. */
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> backgroundGetGroups;

    /**
     * DoubleCheck.provider only wraps its argument, so no binding is built while this constructor
     * runs. The order of these assignments therefore does not decide the order objects are created
     * in; the first get() calls do.
     */
    public ComponentImpl(Application application) {
        this.applicationContextModule = new ContextModule(application);
        appendMessageState = workerFactory(0);
        // Stored twice, here and in the superclass field remoteRepository. Both names share one
        // DoubleCheck, so they give the same object.
        remoteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 1, 0));
        remoteRepository = remoteRepositoryProvider;
        retrofitProvider = DoubleCheck.provider(new SwitchingProvider(this, 2, 0));
        tokenStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 3, 0));
        moshiProvider = DoubleCheck.provider(new SwitchingProvider(this, 4, 0));
        datePatternProvider = DoubleCheck.provider(new SwitchingProvider(this, 5, 0));
        authServiceProvider = DoubleCheck.provider(new SwitchingProvider(this, 6, 0));
        authService = authServiceProvider;
        vendorIdStoreProvider = DoubleCheck.provider(new SwitchingProvider(this, 7, 0));
        databaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 8, 0));
        database = databaseProvider;
        // Binding 9 lives only in the superclass field dispatcher; this class declares no field of
        // its own for it.
        dispatcher = DoubleCheck.provider(new SwitchingProvider(this, 9, 0));
        backgroundGetMessages = workerFactory(10);
        userManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 11, 0));
        // cache, userManagerProvider and imageCacheProvider all refer to the binding-11
        // DoubleCheck created just above.
        cache = userManagerProvider;
        imageCacheProvider = userManagerProvider;
        jobSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 12, 0));
        jobScheduler = jobSchedulerProvider;
        workManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 13, 0));
        workManager = workManagerProvider;
        messageSyncSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 14, 0));
        messageSyncScheduler = messageSyncSchedulerProvider;
        cleanupDatabase = workerFactory(15);
        deleteContact = workerFactory(16);
        encryptionManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 17, 0));
        encryptionManager = encryptionManagerProvider;
        deleteMessages = workerFactory(18);
        expireConversation = workerFactory(19);
        expireMessages = workerFactory(20);
        expireUserMessages = workerFactory(21);
        forwardMessage = workerFactory(22);
        resendMessageUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 23, 0));
        resendMessageUseCase = resendMessageUseCaseProvider;
        getAttachment = workerFactory(24);
        getContacts = workerFactory(25);
        getMessages = workerFactory(26);
        // Binding 27, like binding 34 (ioDispatcher below), is kept only in a superclass field.
        componentHolder = DoubleCheck.provider(new SwitchingProvider(this, 27, 0));
        attachmentDownloadSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 28, 0));
        attachmentDownloadScheduler = attachmentDownloadSchedulerProvider;
        getUserPresenceMenu = workerFactory(29);
        getUserPresence = workerFactory(30);
        newMessage = workerFactory(31);
        resendMessage = workerFactory(32);
        resynchronize = workerFactory(33);
        ioDispatcher = DoubleCheck.provider(new SwitchingProvider(this, 34, 0));
        updateNotificationToken = workerFactory(35);
        wipeDevice = workerFactory(36);
        contactsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 37, 0));
        newMessageUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 38, 0));
        forwardMessageUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 39, 0));
        encryptionHolderProvider = DoubleCheck.provider(new SwitchingProvider(this, 40, 0));
        contactSyncSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 41, 0));
        contactSyncScheduler = contactSyncSchedulerProvider;
        messageDeleteSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 42, 0));
        syncHolderProvider = DoubleCheck.provider(new SwitchingProvider(this, 43, 0));
        conversationExpirySchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 44, 0));
        messagesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 45, 0));
        messageStateSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 46, 0));
        fileHolderProvider = DoubleCheck.provider(new SwitchingProvider(this, 47, 0));
        storageProvider = DoubleCheck.provider(new SwitchingProvider(this, 48, 0));
        wipeDeviceSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 49, 0));
        // No new provider is created here. The typed field gets the same binding-49 object as
        // wipeDeviceSchedulerProvider, so both names share one instance.
        wipeDeviceUseCaseProvider = wipeDeviceSchedulerProvider;
        workHolderProvider = DoubleCheck.provider(new SwitchingProvider(this, 50, 0));
        deleteMessagesSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(this, 51, 0));
        constraintHolderProvider = DoubleCheck.provider(new SwitchingProvider(this, 52, 0));
        readHolderProvider = DoubleCheck.provider(new SwitchingProvider(this, 53, 0));
        updateNotificationTokenUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 54, 0));
        backgroundGetMessagesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 55, 0));
        backgroundGetGroupsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 56, 0));
        scheduleRepeatNotificationUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 57, 0));
        // Unlike every other binding, this lambda is not wrapped in DoubleCheck, so each get()
        // constructs a new WorkerFactory(this, 19). WorkerFactory is a different class from the
        // SwitchingProvider that workerFactory(19) wraps for expireConversation.
        backgroundGetGroups = () -> new WorkerFactory(this, 19);
    }

    @SuppressWarnings("unchecked")
    private Provider<WorkerAssistedFactory<? extends ListenableWorker>> workerFactory(int id) {
        // DoubleCheck.provider yields a Provider of whatever SwitchingProvider produces. The cast
        // through the raw Provider type relabels it unchecked, so a binding that is not a worker
        // factory would fail only where its get() result is used as one.
        return (Provider<WorkerAssistedFactory<? extends ListenableWorker>>) (Provider) DoubleCheck.provider(new SwitchingProvider(this, id, 0));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The holder given to savedStateHandleHolder is discarded and the builder simply returns
        // itself. build() takes no state from it and makes a new ActivityComponent over this
        // component on every call.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityComponent(ComponentImpl.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The Service is discarded the same way: every build() returns a fresh ServiceComponent
        // over this component, whichever service asked.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ServiceComponent(ComponentImpl.this);
            }
        };
    }

    /** Hilt's ViewModelCBuilder: builds the view-model component for one view model. */
    public static final class ViewModelBuilder implements ViewModelComponentBuilder {
        private final ComponentImpl component;

        public ViewModelBuilder(ComponentImpl component) {
            this.component = component;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Returns this without keeping the handle, so the component built next receives
            // nothing from it through this builder.
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // The lifecycle is discarded as well; build() depends only on the component.
            return this;
        }

        @Override
        public dagger.hilt.android.components.ViewModelComponent build() {
            // A new ViewModels on every build(), holding nothing but the component.
            return new ViewModels(component);
        }
    }

    /** Hilt's ViewModelC: each view model by class, built by SwitchingProvider's view-model table. */
    public static final class ViewModels implements dagger.hilt.android.components.ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final ComponentImpl component;

        ViewModels(ComponentImpl component) {
            this.component = component;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // Built anew on each call. Every entry is a SwitchingProvider with kind 1, the
            // view-model table, where the singletons use kind 0, and none of them is wrapped in
            // DoubleCheck.
            Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
            // The array index doubles as the view-model id. ConversationViewModel sits at index 2,
            // so its key maps to SwitchingProvider id 2. Moving a class within VIEW_MODELS changes
            // which view model that key builds.
            for (int id = 0; id < VIEW_MODELS.length; id++) {
                // The raw Provider cast lets a SwitchingProvider sit in a map of
                // Provider<ViewModel>. The type is checked only when the result of get() is used.
                map.put(VIEW_MODELS[id], (Provider) new SwitchingProvider(component, id, 1));
            }
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // This component supplies no assisted view-model factories, so it returns an empty,
            // fresh HashMap on each call.
            return new HashMap<>();
        }
    }
}
