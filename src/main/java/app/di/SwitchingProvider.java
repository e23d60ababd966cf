/*
 * Builds every object the app's dependency graph hands out, choosing what to construct from the
 * pair (kind, id) given at construction. When kind is 0, get() makes service objects: a network
 * stack, a JSON parser, a token store, a Room database, coroutine dispatchers, repositories,
 * WorkManager wrappers and WorkerFactory instances. Any other kind builds one of seven view
 * models. Every dependency a binding needs is fetched through a provider field or module field of
 * the shared ComponentImpl, so resolving one binding can resolve others first. Because of that,
 * the component's fields must be populated before get() is first called.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.work.WorkManager;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.hilt.android.internal.Contexts;
import dagger.internal.Preconditions;

import android.app.Application;
import android.content.Context;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;
import com.jalrorix.securemessagingplus.moshi.adapter.DateJsonAdapter;
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.ConversationViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.RegisterDeviceViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;
import com.jalrorix.securemessagingplus.ui.viewmodels.ViewImageViewModel;

import database.SmpDatabaseHolder;

import encryption.EncryptionManager;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;


import app.auth.AuthService;
import app.auth.TokenStore;
import app.auth.VendorIdStore;
import app.jobs.UserManagerImpl;

import modules.AppModule;

import network.AuthInterceptor;

import app.api.SmpApiClient;

import app.remote.ContactsRepository;
import app.remote.RemoteRepository;
import app.remote.Storage;
import repository.MessagesRepository;

import kotlinx.coroutines.Dispatchers;

import app.jobs.FileHolder;
import app.jobs.MessageStateScheduler;
import app.jobs.AttachmentHolder;
import app.jobs.ContactHolder;
import app.jobs.ForwardMessageUseCase;
import app.jobs.SyncHolder;
import app.jobs.ConversationExpiryScheduler;
import app.jobs.MessageDeleteScheduler;
import app.jobs.ContactSyncScheduler;
import app.jobs.MessageSyncScheduler;
import app.jobs.DeleteMessagesScheduler;
import app.jobs.ConstraintHolder;
import app.jobs.EncryptionHolder;
import app.jobs.ResendMessageUseCase;
import app.jobs.AttachmentDownloadScheduler;
import usecase.RepeatNotificationScheduler;
import app.jobs.NewMessageUseCase;
import app.jobs.ReadHolder;
import app.jobs.ComponentHolder;
import app.jobs.WipeDeviceScheduler;
import app.jobs.JobScheduler;
import app.jobs.WorkHolder;
import app.jobs.WorkManagerHolder;

public final class SwitchingProvider implements Provider {
    // 0 selects the singleton bindings, any other value the view model bindings
    public final int kind;
    /**
     * Shared graph that supplies every dependency through its provider fields, appModule and
     * applicationContextModule; it is held by reference, never copied, and many SwitchingProvider
     * instances point at the same one.
     */
    public final ComponentImpl component;
    /**
     * Position of the binding within the table chosen by kind; the same number means different
     * things in the two tables, e.g. id 0 yields a WorkerFactory when kind is 0 but a
     * ComposeViewModel otherwise.
     */
    public final int id;

    /**
     * Only stores its arguments; an id outside a table's range is not rejected here but makes
     * get() throw an AssertionError on first use.
     */
    public SwitchingProvider(ComponentImpl component, int id, int kind) {
        this.kind = kind;
        this.component = component;
        this.id = id;
    }

    /**
     * Resolves the binding afresh on each call; apart from the database, WorkManager and
     * dispatcher cases, every branch constructs a new object, so any reuse across callers must
     * come from how the component wraps this provider.
     */
    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Object provided;
                // Valid ids for the service table run from 0 to 57; each branch fetches its
                // inputs, checks them for null and assigns provided, which is returned after the
                // switch.
                switch (id) {
                    case 0:
                        // The second WorkerFactory argument is its own numbering, not this id:
                        // case 0 passes 10, case 10 passes 11, case 24 passes 0 and case 36 passes
                        // 9.
                        provided = new WorkerFactory(component, 10);
                        break;
                    case 1: {
                        ComponentImpl singleton = component;
                        // The three inputs come from the component's providers, so this branch can
                        // trigger the Retrofit, token store and auth service bindings to be built
                        // first if they are not already available.
                        Retrofit retrofit = (Retrofit) singleton.retrofitProvider.get();
                        TokenStore tokenStore = (TokenStore) singleton.tokenStoreProvider.get();
                        AuthService authService = (AuthService) singleton.authServiceProvider.get();
                        // A new SmpApiClient is built each time this case runs, so it is not
                        // shared with any other binding.
                        SmpApiClient apiClient = new SmpApiClient(retrofit, tokenStore, authService);
                        // The repository receives its own lookups of the auth service and token
                        // store besides the ones wrapped inside the API client; whether these are
                        // the same objects depends on the component's providers.
                        AuthService repositoryAuthService = (AuthService) component.authServiceProvider.get();
                        TokenStore repositoryTokenStore = (TokenStore) component.tokenStoreProvider.get();
                        VendorIdStore vendorIdStore = (VendorIdStore) component.vendorIdStoreProvider.get();
                        // The repository is built last, once its API client and stores exist,
                        // since its constructor takes all four.
                        provided = new RemoteRepository(apiClient, repositoryAuthService, repositoryTokenStore, vendorIdStore);
                        break;
                    }
                    case 2: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        TokenStore tokenStore = (TokenStore) singleton.tokenStoreProvider.get();
                        // The interceptor wraps the token store looked up just above and is added
                        // to the HTTP client below, so every request sent through this Retrofit
                        // passes through it.
                        AuthInterceptor interceptor = new AuthInterceptor(tokenStore);
                        // Calling getClass() on a null module throws a NullPointerException, so a
                        // missing appModule fails here before any object is built; the returned
                        // Class is discarded. The same one-line check recurs in many branches
                        // below.
                        singleton.appModule.getClass();
                        Moshi moshi = (Moshi) component.moshiProvider.get();
                        appModule.getClass();
                        // Kotlin's parameter check throws with the name moshi if the provider
                        // returned null; the Moshi instance then becomes the body converter, so
                        // request and response bodies are read and written with its adapters.
                        Intrinsics.checkNotNullParameter(moshi, "moshi");
                        // The server's address: the smp.server.url setting when given (the stand-in
                        // server on this machine), else the app's own. It must end in /.
                        provided = new Retrofit.Builder()
                                .baseUrl(System.getProperty("smp.server.url", "https://messaging.example/cloud/"))
                                .client(new OkHttpClient.Builder().addInterceptor(interceptor).build())
                                .addConverterFactory(MoshiConverterFactory.create(moshi))
                                .build();
                        break;
                    }
                    case 3: {
                        // The application context is read straight from the context module and
                        // must be non-null: checkNotNullFromProvides throws a NullPointerException
                        // otherwise.
                        Context context = component.applicationContextModule.applicationContext;
                        Preconditions.checkNotNullFromProvides(context);
                        // A new token store wraps the context on every call of this branch.
                        provided = new TokenStore(context);
                        break;
                    }
                    case 4: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        // The date pattern comes from the component's pattern provider, so
                        // building Moshi also resolves the regex binding.
                        Pattern pattern = (Pattern) singleton.datePatternProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(pattern, "pattern");
                        // The adapter holds the pattern and is registered below; Moshi asks its
                        // adapters in the order they were added, so this one is consulted before
                        // the reflective Kotlin factory.
                        DateJsonAdapter adapter = new DateJsonAdapter(pattern);
                        // The date adapter first, then the Kotlin classes' adapters (their default values
                        // fill absent keys).
                        provided = new Moshi.Builder().add(adapter).add(new KotlinJsonAdapterFactory()).build();
                        break;
                    }
                    case 5: {
                        component.appModule.getClass();
                        // Matches a wire date such as /Date(1234+0100)/: the lazy first group
                        // stops before the optional sign group, giving group 1 = 1234 and group 2
                        // = +0100; for /Date(-5)/ the leading minus is taken by -*, giving group 1
                        // = -5 and group 2 = null.
                        provided = Pattern.compile("/Date\\((-*.*?)([+\\-].*)?\\)/");
                        // Pattern.compile never returns null, so this check only meets Kotlin's
                        // nullness contract; a malformed pattern would have thrown
                        // PatternSyntaxException on the line above.
                        Intrinsics.checkNotNullExpressionValue(provided, "compile(...)");
                        break;
                    }
                    case 6: {
                        Context context = component.applicationContextModule.applicationContext;
                        Preconditions.checkNotNullFromProvides(context);
                        // A new AuthService wraps the application context on each call.
                        provided = new AuthService(context);
                        break;
                    }
                    case 7: {
                        Context context = component.applicationContextModule.applicationContext;
                        Preconditions.checkNotNullFromProvides(context);
                        // A new VendorIdStore wraps the application context on each call.
                        provided = new VendorIdStore(context);
                        break;
                    }
                    case 8: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Context context = singleton.applicationContextModule.applicationContext;
                        Preconditions.checkNotNullFromProvides(context);
                        appModule.getClass();
                        // The null check and the database build both run inside this synchronized
                        // block, keyed on the Kotlin class object of SMPDatabase.
                        synchronized (Reflection.getOrCreateKotlinClass(SMPDatabase.class)) {
                            // Only the first pass finds INSTANCE null and builds; every later call
                            // skips straight to returning the stored database.
                            if (SmpDatabaseHolder.INSTANCE == null) {
                                // Room is given the application's context rather than whatever
                                // context the module holds, so the database does not keep a
                                // shorter-lived context alive.
                                Context applicationContext = context.getApplicationContext();
                                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                // The database file is named ssmp.db; Room's build() returns the
                                // database object, and the file is opened on first access rather
                                // than here.
                                RoomDatabase.Builder<SMPDatabase> databaseBuilder = Room.databaseBuilder(applicationContext, SMPDatabase.class, "ssmp.db");
                                // Both migrations are registered before build() builds the database.
                                // They must be in place before the first open, or an existing file
                                // cannot be upgraded through them.
                                databaseBuilder.addMigrations(SmpDatabaseHolder.MIGRATION_FIRST);
                                databaseBuilder.addMigrations(SmpDatabaseHolder.MIGRATION_SECOND);
                                // When no registered migration covers the gap between the file's
                                // version and the schema version, Room drops and recreates the
                                // tables instead of throwing, so any stored data is erased.
                                databaseBuilder.fallbackToDestructiveMigration();
                                // The built database is stored in the shared holder, so every
                                // later call of this branch and any other reader of INSTANCE get
                                // the same object.
                                SmpDatabaseHolder.INSTANCE = databaseBuilder.build();
                            }
                        }
                        // INSTANCE is read after the lock is released; it is only null here if
                        // nothing was stored in it.
                        provided = SmpDatabaseHolder.INSTANCE;
                        if (provided == null) {
                            // This Kotlin call always throws UninitializedPropertyAccessException
                            // naming INSTANCE; the throw null that follows is never reached and
                            // only marks the branch as ending.
                            Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
                            throw null;
                        }
                        break;
                    }
                    case 9: {
                        component.appModule.getClass();
                        // Kotlin's IO dispatcher is a process-wide object, so this branch hands
                        // out the same dispatcher on every call.
                        provided = Dispatchers.getIO();
                        Preconditions.checkNotNullFromProvides(provided);
                        break;
                    }
                    case 10:
                        provided = new WorkerFactory(component, 11);
                        break;
                    case 11: {
                        Context context = component.applicationContextModule.applicationContext;
                        Preconditions.checkNotNullFromProvides(context);
                        // The user manager needs the job scheduler, so resolving this binding also
                        // runs the job scheduler provider and whatever that needs in turn.
                        JobScheduler jobScheduler = (JobScheduler) component.jobSchedulerProvider.get();
                        provided = new UserManagerImpl(context, jobScheduler);
                        break;
                    }
                    case 12: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        // The job scheduler wraps the WorkManager obtained through the component
                        // rather than calling WorkManager.getInstance itself.
                        provided = new JobScheduler(workManager);
                        break;
                    }
                    case 13: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Context context = singleton.applicationContextModule.applicationContext;
                        Preconditions.checkNotNullFromProvides(context);
                        appModule.getClass();
                        // WorkManager.getInstance returns the process-wide instance and throws
                        // IllegalStateException if WorkManager has not been initialized for the
                        // process.
                        provided = WorkManager.getInstance(context);
                        Intrinsics.checkNotNullExpressionValue(provided, "getInstance(...)");
                        break;
                    }
                    case 14: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        // The same shape repeats for every WorkManager-based binding below: fetch
                        // the WorkManager from the provider, check it is non-null, wrap it in a
                        // new object, so all those wrappers share one WorkManager only if the
                        // provider does.
                        provided = new MessageSyncScheduler(workManager);
                        break;
                    }
                    case 15:
                        provided = new WorkerFactory(component, 12);
                        break;
                    case 16:
                        provided = new WorkerFactory(component, 13);
                        break;
                    case 17: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Context context = singleton.applicationContextModule.applicationContext;
                        Preconditions.checkNotNullFromProvides(context);
                        appModule.getClass();
                        // A new EncryptionManager is built from the application context on each
                        // call; repositories and view models receive it through the encryption
                        // manager provider.
                        provided = new EncryptionManager(context);
                        break;
                    }
                    case 18:
                        provided = new WorkerFactory(component, 14);
                        break;
                    case 19:
                        provided = new WorkerFactory(component, 15);
                        break;
                    case 20:
                        provided = new WorkerFactory(component, 16);
                        break;
                    case 21:
                        provided = new WorkerFactory(component, 17);
                        break;
                    case 22:
                        provided = new WorkerFactory(component, 18);
                        break;
                    case 23: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        // Resend work is queued through the same WorkManager as the other
                        // schedulers.
                        provided = new ResendMessageUseCase(workManager);
                        break;
                    }
                    case 24:
                        // From here the WorkerFactory numbering restarts: ids 24 to 26 pass 0 to
                        // 2, and ids 29 to 33 continue with 3 to 7.
                        provided = new WorkerFactory(component, 0);
                        break;
                    case 25:
                        provided = new WorkerFactory(component, 1);
                        break;
                    case 26:
                        provided = new WorkerFactory(component, 2);
                        break;
                    case 27: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        UserManagerImpl userManager = (UserManagerImpl) singleton.userManagerProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) component.encryptionManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(userManager, "userManager");
                        Intrinsics.checkNotNullParameter(encryptionManager, "encryptionManager");
                        // The holder combines the user manager and the encryption manager; both
                        // are looked up before the null checks, so a null from either provider
                        // fails here.
                        provided = new ComponentHolder(userManager, encryptionManager);
                        break;
                    }
                    case 28: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new AttachmentDownloadScheduler(workManager);
                        break;
                    }
                    case 29:
                        provided = new WorkerFactory(component, 3);
                        break;
                    case 30:
                        provided = new WorkerFactory(component, 4);
                        break;
                    case 31:
                        provided = new WorkerFactory(component, 5);
                        break;
                    case 32:
                        provided = new WorkerFactory(component, 6);
                        break;
                    case 33:
                        provided = new WorkerFactory(component, 7);
                        break;
                    case 34: {
                        component.appModule.getClass();
                        // Kotlin's Main dispatcher is likewise a single process-wide object,
                        // returned as is.
                        provided = Dispatchers.getMain();
                        Preconditions.checkNotNullFromProvides(provided);
                        break;
                    }
                    case 35:
                        provided = new WorkerFactory(component, 8);
                        break;
                    case 36:
                        provided = new WorkerFactory(component, 9);
                        break;
                    case 37: {
                        SMPDatabase database = (SMPDatabase) component.databaseProvider.get();
                        // The contacts repository reads from the database provider, so it is the
                        // first step that can trigger the database build in case 8.
                        provided = new ContactsRepository(database);
                        break;
                    }
                    case 38: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new NewMessageUseCase(workManager);
                        break;
                    }
                    case 39: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new ForwardMessageUseCase(workManager);
                        break;
                    }
                    case 40: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        EncryptionManager encryptionManager = (EncryptionManager) singleton.encryptionManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(encryptionManager, "encryptionManager");
                        // The holder wraps only the encryption manager, and view model 0 receives
                        // it in its decrypt message position.
                        provided = new EncryptionHolder(encryptionManager);
                        break;
                    }
                    case 41: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new ContactSyncScheduler(workManager);
                        break;
                    }
                    case 42: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new MessageDeleteScheduler(workManager);
                        break;
                    }
                    case 43: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new SyncHolder(workManager);
                        break;
                    }
                    case 44: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new ConversationExpiryScheduler(workManager);
                        break;
                    }
                    case 45: {
                        SMPDatabase database = (SMPDatabase) component.databaseProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) component.encryptionManagerProvider.get();
                        // The messages repository needs both the database and the encryption
                        // manager; both come from providers, so building it can trigger either.
                        provided = new MessagesRepository(database, encryptionManager);
                        break;
                    }
                    case 46: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new MessageStateScheduler(workManager);
                        break;
                    }
                    case 47: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new FileHolder(workManager);
                        break;
                    }
                    case 48: {
                        SMPDatabase database = (SMPDatabase) component.databaseProvider.get();
                        // Storage wraps the same database provider used by the two repositories
                        // above.
                        provided = new Storage(database);
                        break;
                    }
                    case 49: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        // The wipe-device scheduler is another WorkManager wrapper, used only by
                        // the user view model below.
                        provided = new WipeDeviceScheduler(workManager);
                        break;
                    }
                    case 50: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new WorkHolder(workManager);
                        break;
                    }
                    case 51: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new DeleteMessagesScheduler(workManager);
                        break;
                    }
                    case 52: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new ConstraintHolder(workManager);
                        break;
                    }
                    case 53: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new ReadHolder(workManager);
                        break;
                    }
                    case 54: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new WorkManagerHolder(workManager);
                        break;
                    }
                    case 55: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new ContactHolder(workManager);
                        break;
                    }
                    case 56: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        appModule.getClass();
                        Intrinsics.checkNotNullParameter(workManager, "workManager");
                        provided = new AttachmentHolder(workManager);
                        break;
                    }
                    case 57: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Context context = singleton.applicationContextModule.applicationContext;
                        Preconditions.checkNotNullFromProvides(context);
                        appModule.getClass();
                        // Unlike the neighbouring scheduler bindings, the repeat-notification
                        // scheduler takes the application context, not a WorkManager.
                        provided = new RepeatNotificationScheduler(context);
                        break;
                    }
                    default: {
                        // Any id above 57 or below 0 throws an AssertionError carrying the id.
                        throw new AssertionError(id);
                    }
                }
                return provided;
            }
            default: {
                // Each view model branch resolves its dependencies through the component's
                // providers and builds a new view model on every call.
                ComponentImpl singleton = component;
                ViewModel viewModel;
                switch (id) {
                    case 0: {
                        ContactsRepository contactsRepository = (ContactsRepository) singleton.contactsRepositoryProvider.get();
                        UserManagerImpl userManager = (UserManagerImpl) singleton.userManagerProvider.get();
                        SMPDatabase database = (SMPDatabase) singleton.databaseProvider.get();
                        NewMessageUseCase newMessageUseCase = (NewMessageUseCase) singleton.newMessageUseCaseProvider.get();
                        ForwardMessageUseCase forwardMessageUseCase = (ForwardMessageUseCase) singleton.forwardMessageUseCaseProvider.get();
                        EncryptionHolder decryptMessageUseCase = (EncryptionHolder) singleton.encryptionHolderProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) singleton.encryptionManagerProvider.get();
                        // The Application is derived from the stored application context; the
                        // non-null check throws before the view model is built if it is null.
                        Application application = Contexts.getApplication(singleton.applicationContextModule.applicationContext);
                        Preconditions.checkNotNullFromProvides(application);
                        // The eight constructor arguments follow the order fetched above;
                        // reordering the fetches is harmless, but the constructor's argument order
                        // must match its declared parameters.
                        viewModel = new ComposeViewModel(contactsRepository, userManager, database, newMessageUseCase,
                                forwardMessageUseCase, decryptMessageUseCase, encryptionManager, application);
                        break;
                    }
                    case 1: {
                        ContactsRepository contactsRepository = (ContactsRepository) singleton.contactsRepositoryProvider.get();
                        UserManagerImpl userManager = (UserManagerImpl) singleton.userManagerProvider.get();
                        // Contacts view model inputs: repository, user manager and four
                        // WorkManager-based wrappers, with the SyncHolder passed in the
                        // deleteContactsWorkerUseCase position.
                        ContactSyncScheduler getContactsUseCase = (ContactSyncScheduler) singleton.contactSyncSchedulerProvider.get();
                        MessageDeleteScheduler deleteMessagesForContactUseCase = (MessageDeleteScheduler) singleton.messageDeleteSchedulerProvider.get();
                        SyncHolder deleteContactsWorkerUseCase = (SyncHolder) singleton.syncHolderProvider.get();
                        ConversationExpiryScheduler expireConversationUseCase = (ConversationExpiryScheduler) singleton.conversationExpirySchedulerProvider.get();
                        viewModel = new ContactsViewModel(contactsRepository, userManager, getContactsUseCase,
                                deleteMessagesForContactUseCase, deleteContactsWorkerUseCase, expireConversationUseCase);
                        break;
                    }
                    case 2: {
                        // The conversation view model shares the message delete and conversation
                        // expiry schedulers with the contacts view model through the same
                        // providers.
                        MessagesRepository messagesRepository = (MessagesRepository) singleton.messagesRepositoryProvider.get();
                        UserManagerImpl userManager = (UserManagerImpl) singleton.userManagerProvider.get();
                        MessageSyncScheduler getMessagesUseCase = (MessageSyncScheduler) singleton.messageSyncSchedulerProvider.get();
                        MessageDeleteScheduler deleteMessagesForContactUseCase = (MessageDeleteScheduler) singleton.messageDeleteSchedulerProvider.get();
                        ConversationExpiryScheduler expireConversationUseCase = (ConversationExpiryScheduler) singleton.conversationExpirySchedulerProvider.get();
                        viewModel = new ConversationViewModel(messagesRepository, userManager, getMessagesUseCase,
                                deleteMessagesForContactUseCase, expireConversationUseCase);
                        break;
                    }
                    case 3: {
                        MessagesRepository messagesRepository = (MessagesRepository) singleton.messagesRepositoryProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) singleton.encryptionManagerProvider.get();
                        UserManagerImpl userManager = (UserManagerImpl) singleton.userManagerProvider.get();
                        MessageSyncScheduler getMessagesUseCase = (MessageSyncScheduler) singleton.messageSyncSchedulerProvider.get();
                        // The messages view model takes nine inputs, including both the message
                        // sync scheduler and the new message use case that other view models also
                        // use.
                        AttachmentDownloadScheduler getAttachmentUseCase = (AttachmentDownloadScheduler) singleton.attachmentDownloadSchedulerProvider.get();
                        MessageStateScheduler appendMessageStateUseCase = (MessageStateScheduler) singleton.messageStateSchedulerProvider.get();
                        FileHolder deleteMessagesWorkerUseCase = (FileHolder) singleton.fileHolderProvider.get();
                        ResendMessageUseCase resendMessageWorkerUseCase = (ResendMessageUseCase) singleton.resendMessageUseCaseProvider.get();
                        NewMessageUseCase newMessageUseCase = (NewMessageUseCase) singleton.newMessageUseCaseProvider.get();
                        viewModel = new MessagesViewModel(messagesRepository, encryptionManager, userManager,
                                getMessagesUseCase, getAttachmentUseCase, appendMessageStateUseCase, deleteMessagesWorkerUseCase,
                                resendMessageWorkerUseCase, newMessageUseCase);
                        break;
                    }
                    case 4:
                        // The user manager is requested and checked non-null, which runs its
                        // provider, but the view model is built with no arguments.
                        Intrinsics.checkNotNullParameter((UserManagerImpl) singleton.userManagerProvider.get(), "userManager");
                        viewModel = new RegisterDeviceViewModel();
                        break;
                    case 5: {
                        RemoteRepository remoteRepository = (RemoteRepository) singleton.remoteRepositoryProvider.get();
                        Storage storage = (Storage) singleton.storageProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) singleton.encryptionManagerProvider.get();
                        UserManagerImpl userManager = (UserManagerImpl) singleton.userManagerProvider.get();
                        // The user view model receives the WorkManager itself alongside several
                        // wrappers around it.
                        WorkManager workManager = (WorkManager) singleton.workManagerProvider.get();
                        AuthService authService = (AuthService) singleton.authServiceProvider.get();
                        WipeDeviceScheduler wipeDeviceUseCase = (WipeDeviceScheduler) singleton.wipeDeviceSchedulerProvider.get();
                        WorkHolder getUserPresenceMenuUseCase = (WorkHolder) singleton.workHolderProvider.get();
                        DeleteMessagesScheduler deleteMessagesForUserUseCase = (DeleteMessagesScheduler) singleton.deleteMessagesSchedulerProvider.get();
                        ConstraintHolder expireUserMessagesUseCase = (ConstraintHolder) singleton.constraintHolderProvider.get();
                        ReadHolder resynchronizeUseCase = (ReadHolder) singleton.readHolderProvider.get();
                        // Eleven inputs are passed in the order fetched; each comes from the
                        // component, so this branch can cause many bindings to be built at once.
                        viewModel = new UserViewModel(remoteRepository, storage, encryptionManager, userManager,
                                workManager, authService, wipeDeviceUseCase, getUserPresenceMenuUseCase, deleteMessagesForUserUseCase,
                                expireUserMessagesUseCase, resynchronizeUseCase);
                        break;
                    }
                    case 6: {
                        SMPDatabase database = (SMPDatabase) singleton.databaseProvider.get();
                        // The image view model needs only the database.
                        viewModel = new ViewImageViewModel(database);
                        break;
                    }
                    default:
                        // Ids outside 0 to 6 throw an AssertionError carrying the id.
                        throw new AssertionError(id);
                }
                // The view model returned is typed as ViewModel; callers cast it to the class the
                // id selected.
                return viewModel;
            }
        }
    }
}
