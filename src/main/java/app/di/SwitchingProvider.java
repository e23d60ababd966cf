package app.di;

import J7.o_2;
import J7.p_2;
import J7.v_2;

import Y1.C_2;

import Y7.L_2;
import Y7.S_2;
import Y7.n_2;
import Y7.y_2;

import Z1.s_2;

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

import g5.D_2;
import g5.J_2;
import g5.q_2;
import g5.t_2;
import g5.w_2;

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

import m0.c0;

import managers.FileManager;
import managers.PreferenceManager;
import managers.ResourceManager;
import managers.StateManager;
import managers.UserManager;
import app.jobs.UserManagerImpl;

import modules.AppModule;

import network.AuthInterceptor;

import remote.RemoteDataSource;

import app.remote.ContactsRepository;
import repositories.MessagesRepository;
import repositories.SettingsRepository;
import repositories.UserRepository;

import v7.F_2;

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
import work.NotificationHelper;
import app.jobs.NewMessageUseCase;
import app.jobs.ReadHolder;
import app.jobs.ComponentHolder;
import app.jobs.WipeDeviceScheduler;
import app.jobs.JobScheduler;
import app.jobs.WorkHolder;
import app.jobs.WorkManagerHolder;

/**
 * Single provider type that serves every binding by number: kind picks the table and id picks the
 * entry. get() keeps no cache of its own. Each call runs its case again and builds a new object,
 * except where a case returns a static field or the database held by SmpDatabaseHolder.
 */
public final class SwitchingProvider implements P5.b_2 {
    // 0 selects the singleton bindings, any other value the view model bindings
    public final int kind;
    public final ComponentImpl component;
    public final int id;

    /**
     * Callers pass id before kind, which is not the order the fields are declared in. Swapping the
     * two ints still compiles but selects a different binding.
     */
    public SwitchingProvider(ComponentImpl component, int id, int kind) {
        this.kind = kind;
        this.component = component;
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Object provided;
                switch (id) {
                    case 0:
                        // The second argument is an index for AssistedWorkerFactory, not a binding
                        // id. Across this switch each of 0 to 18 is passed exactly once. Adding or
                        // renumbering a worker means keeping both numberings in step.
                        provided = new AssistedWorkerFactory(this, 10);
                        break;
                    case 1: {
                        ComponentImpl singleton = component;
                        S_2 retrofit = (S_2) singleton.retrofitProvider.get();
                        PreferenceManager preferenceManager = (PreferenceManager) singleton.preferenceManagerProvider.get();
                        StateManager stateManager = (StateManager) singleton.stateManagerProvider.get();
                        // A new RemoteDataSource is built each time this case runs, so it is not
                        // shared with any other binding.
                        RemoteDataSource remoteDataSource = new RemoteDataSource(retrofit, preferenceManager, stateManager);
                        StateManager repositoryStateManager = (StateManager) component.stateManagerProvider.get();
                        PreferenceManager repositoryPreferenceManager = (PreferenceManager) component.preferenceManagerProvider.get();
                        FileManager fileManager = (FileManager) component.fileManagerProvider.get();
                        provided = new UserRepository(remoteDataSource, repositoryStateManager, repositoryPreferenceManager, fileManager);
                        break;
                    }
                    case 2: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        PreferenceManager preferenceManager = (PreferenceManager) singleton.preferenceManagerProvider.get();
                        AuthInterceptor interceptor = new AuthInterceptor(preferenceManager);
                        // The getClass() result is unused. The call throws NullPointerException if
                        // appModule is null, before anything is built. The same pattern recurs in
                        // the cases below.
                        singleton.appModule.getClass();
                        J7.u_2 clientBuilder = new J7.u_2();
                        // The interceptor is added to the builder before the client is created
                        // from it on the next line.
                        clientBuilder.c.add(interceptor);
                        v_2 client = new v_2(clientBuilder);
                        D_2 moshi = (D_2) component.moshiProvider.get();
                        appModule.getClass();
                        e6.j_2.f(moshi, "moshi");
                        L_2 platform = L_2.c;
                        ArrayList converterFactories = new ArrayList<>();
                        ArrayList callAdapterFactories = new ArrayList<>();
                        converterFactories.add(new Z7.a_2(moshi));
                        o_2 urlBuilder = new o_2();
                        // The trailing slash on the base URL is required by the check below.
                        urlBuilder.e(null, "https://messaging.example/cloud/");
                        p_2 baseUrl = urlBuilder.a();
                        List pathSegments = baseUrl.f;
                        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                            String message = "baseUrl must end in /: " + baseUrl;
                            throw new IllegalArgumentException(message);
                        }
                        // The callback executor comes from the platform and is handed to the
                        // default call adapter factory.
                        Executor callbackExecutor = platform.a();
                        // Caller-supplied adapter factories come first and the default factory
                        // always comes last. On a platform with extras, Y7.j_2.a is placed just
                        // before the default.
                        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                        n_2 defaultCallAdapterFactory = new n_2(callbackExecutor);
                        // Used both as a flag and as a count of the extra converter added below.
                        int platformExtras = platform.a ? 1 : 0;
                        adapterFactories.addAll(platformExtras != 0
                                ? Arrays.asList(new Y7.d_2[]{Y7.j_2.a, defaultCallAdapterFactory})
                                : Collections.singletonList(defaultCallAdapterFactory));
                        // Sized to exactly what is added below: one built-in, the configured ones,
                        // plus one more when platformExtras is 1. With the single Moshi converter
                        // here that is 1 + 1 + 1 = 3, or 2 without extras.
                        int converterCount = converterFactories.size() + 1 + platformExtras;
                        ArrayList allConverterFactories = new ArrayList<>(converterCount);
                        Y7.b_2 builtInConverters = new Y7.b_2();
                        builtInConverters.a = true;
                        // Order kept in the list: built-in converters first, then the configured
                        // ones, then the platform converter if any.
                        allConverterFactories.add(builtInConverters);
                        allConverterFactories.addAll(converterFactories);
                        allConverterFactories.addAll(platformExtras != 0 ? Collections.singletonList(y_2.a) : Collections.emptyList());
                        // Both lists are wrapped unmodifiable before being handed over, so later
                        // changes through these references fail.
                        List unmodifiableConverters = Collections.unmodifiableList(allConverterFactories);
                        List unmodifiableAdapters = Collections.unmodifiableList(adapterFactories);
                        provided = new S_2(client, baseUrl, unmodifiableConverters, unmodifiableAdapters);
                        break;
                    }
                    case 3: {
                        Context context = component.applicationContextModule.A;
                        Z1.u_2.e(context);
                        provided = new PreferenceManager(context);
                        break;
                    }
                    case 4: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Pattern pattern = (Pattern) singleton.datePatternProvider.get();
                        appModule.getClass();
                        e6.j_2.f(pattern, "pattern");
                        C2.a_2 builder = new C2.a_2(9);
                        DateJsonAdapter adapter = new DateJsonAdapter(pattern);
                        ArrayList toJsonMethods = new ArrayList<>();
                        ArrayList fromJsonMethods = new ArrayList<>();
                        // Walks DateJsonAdapter and each superclass up to, but not including,
                        // Object, so annotated methods inherited from a superclass are collected
                        // too. Methods declared on Object are never scanned.
                        for (Class clazz = DateJsonAdapter.class; clazz != Object.class; clazz = clazz.getSuperclass()) {
                            for (Method method : clazz.getDeclaredMethods()) {
                                // Per the error messages below, methods carrying J_2 are the
                                // @ToJson methods. setAccessible lets private and package-private
                                // ones be invoked later.
                                if (method.isAnnotationPresent(J_2.class)) {
                                    method.setAccessible(true);
                                    Type genericReturnType = method.getGenericReturnType();
                                    Type[] genericParameterTypes = method.getGenericParameterTypes();
                                    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                                    g5.d_2 adapterMethod;
                                    // The labeled block lets a recognised writer-form method skip
                                    // the single-argument check below. Any other shape, including
                                    // a writer form that fails the delegate scan, falls through to
                                    // that check.
                                    toJsonMethod: {
                                        // Writer form: at least two parameters, first a w_2, void
                                        // return. Every parameter from index 2 on must be a
                                        // parameterized q_2 delegate.
                                        if (genericParameterTypes.length >= 2
                                                && genericParameterTypes[0] == w_2.class
                                                && genericReturnType == void.class) {
                                            int length = genericParameterTypes.length;
                                            int index = 2;
                                            while (true) {
                                                if (index >= length) {
                                                    Set qualifiers = h5.e_2.f(parameterAnnotations[1]);
                                                    Type valueType = genericParameterTypes[1];
                                                    int parameterCount = genericParameterTypes.length;
                                                    // Passes 2, the same index the delegate scan above
                                                    // started from. The reader form below passes 1 for
                                                    // the same reason. The value type and qualifiers
                                                    // come from parameter 1, not parameter 0, since
                                                    // parameter 0 is the writer.
                                                    adapterMethod = new g5.b_2(valueType, qualifiers, adapter, method, parameterCount, 2,
                                                            true, 0);
                                                    break toJsonMethod;
                                                }
                                                Type delegateType = genericParameterTypes[index];
                                                if (!(delegateType instanceof ParameterizedType)
                                                        || ((ParameterizedType) delegateType).getRawType() != q_2.class) {
                                                    // A non-delegate extra parameter stops the scan and
                                                    // drops through to the check below. There the
                                                    // parameter count is not 1, so the method is
                                                    // rejected. For example, a void method taking (w_2,
                                                    // Date, String) fails with the "Unexpected
                                                    // signature" message.
                                                    break;
                                                }
                                                index++;
                                            }
                                        }
                                        // Single-value form: exactly one parameter and a non-void
                                        // return. A void method with one parameter, or any method
                                        // with zero parameters, is rejected here.
                                        if (genericParameterTypes.length != 1 || genericReturnType == void.class) {
                                            String message = "Unexpected signature for " + method
                                                    + ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R toJson(T value) throws <any>;\n";
                                            throw new IllegalArgumentException(message);
                                        }
                                        Set noAnnotations = h5.e_2.a;
                                        Set returnQualifiers = h5.e_2.f(method.getAnnotations());
                                        Set parameterQualifiers = h5.e_2.f(parameterAnnotations[0]);
                                        Annotation[] annotations = parameterAnnotations[0];
                                        int length = annotations.length;
                                        int index = 0;
                                        boolean nullable;
                                        while (true) {
                                            if (index >= length) {
                                                nullable = false;
                                                break;
                                            }
                                            // Nullability is decided by the annotation's simple
                                            // name only. Any annotation called Nullable counts,
                                            // whatever package it is declared in.
                                            if (annotations[index].annotationType().getSimpleName()
                                                    .equals("Nullable")) {
                                                nullable = true;
                                                break;
                                            }
                                            index++;
                                        }
                                        Type valueType = genericParameterTypes[0];
                                        int parameterCount = genericParameterTypes.length;
                                        // For the single-value form the key type is the first
                                        // parameter's type, with that parameter's qualifiers.
                                        adapterMethod = new g5.c_2(valueType, parameterQualifiers, adapter, method, parameterCount, nullable,
                                                genericParameterTypes, genericReturnType, parameterQualifiers, returnQualifiers, 0);
                                    }
                                    // A second @ToJson method that g5.e_2.b matches against one
                                    // already collected stops the build, and the message names
                                    // both methods. Scan order therefore does not decide which one
                                    // wins.
                                    g5.d_2 conflicting = g5.e_2.b(toJsonMethods, adapterMethod.a, adapterMethod.b);
                                    if (conflicting != null) {
                                        String message = "Conflicting @ToJson methods:\n    " + conflicting.d + "\n    "
                                                + adapterMethod.d;
                                        throw new IllegalArgumentException(message);
                                    }
                                    toJsonMethods.add(adapterMethod);
                                }
                                // Checked independently of the @ToJson test, not as an else
                                // branch. A method carrying both annotations is validated and
                                // collected into both lists.
                                if (method.isAnnotationPresent(g5.n_2.class)) {
                                    method.setAccessible(true);
                                    Type genericReturnType = method.getGenericReturnType();
                                    Set noAnnotations = h5.e_2.a;
                                    Set returnQualifiers = h5.e_2.f(method.getAnnotations());
                                    Type[] genericParameterTypes = method.getGenericParameterTypes();
                                    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                                    g5.d_2 adapterMethod;
                                    fromJsonMethod: {
                                        // Reader form: at least one parameter, first a t_2,
                                        // non-void return. Every later parameter must be a
                                        // parameterized q_2 delegate.
                                        if (genericParameterTypes.length >= 1
                                                && genericParameterTypes[0] == t_2.class
                                                && genericReturnType != void.class) {
                                            int length = genericParameterTypes.length;
                                            int index = 1;
                                            while (true) {
                                                if (index >= length) {
                                                    int parameterCount = genericParameterTypes.length;
                                                    // For the reader form the key type and qualifiers
                                                    // come from the return type, since the only required
                                                    // parameter is the reader.
                                                    adapterMethod = new g5.b_2(genericReturnType, returnQualifiers, adapter, method,
                                                            parameterCount, 1, true, 1);
                                                    break fromJsonMethod;
                                                }
                                                Type delegateType = genericParameterTypes[index];
                                                if (!(delegateType instanceof ParameterizedType)
                                                        || ((ParameterizedType) delegateType).getRawType() != q_2.class) {
                                                    // As on the writer side, a non-delegate extra
                                                    // parameter falls through to the single-argument
                                                    // check and is rejected there.
                                                    break;
                                                }
                                                index++;
                                            }
                                        }
                                        // Also catches a reader-form method with a void return.
                                        // With one parameter it fails here on the return type,
                                        // with more on the count.
                                        if (genericParameterTypes.length != 1 || genericReturnType == void.class) {
                                            String message = "Unexpected signature for " + method
                                                    + ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R fromJson(T value) throws <any>;\n";
                                            throw new IllegalArgumentException(message);
                                        }
                                        Set parameterQualifiers = h5.e_2.f(parameterAnnotations[0]);
                                        Annotation[] annotations = parameterAnnotations[0];
                                        int length = annotations.length;
                                        int index = 0;
                                        boolean nullable;
                                        while (true) {
                                            if (index >= length) {
                                                nullable = false;
                                                break;
                                            }
                                            if (annotations[index].annotationType().getSimpleName()
                                                    .equals("Nullable")) {
                                                nullable = true;
                                                break;
                                            }
                                            index++;
                                        }
                                        int parameterCount = genericParameterTypes.length;
                                        // The key type is the return type, but the parameter types
                                        // and qualifiers are passed too for the conversion from
                                        // the single argument.
                                        adapterMethod = new g5.c_2(genericReturnType, returnQualifiers, adapter, method, parameterCount, nullable,
                                                genericParameterTypes, genericReturnType, parameterQualifiers, returnQualifiers, 1);
                                    }
                                    // Duplicate @FromJson methods are rejected in the same way as
                                    // duplicate @ToJson methods.
                                    g5.d_2 conflicting = g5.e_2.b(fromJsonMethods, adapterMethod.a, adapterMethod.b);
                                    if (conflicting != null) {
                                        String message = "Conflicting @FromJson methods:\n    " + conflicting.d + "\n    "
                                                + adapterMethod.d;
                                        throw new IllegalArgumentException(message);
                                    }
                                    fromJsonMethods.add(adapterMethod);
                                }
                            }
                        }
                        // An adapter class with neither kind of annotated method is a
                        // configuration error. It fails here rather than producing a factory that
                        // never matches.
                        if (toJsonMethods.isEmpty() && fromJsonMethods.isEmpty()) {
                            String message = "Expected at least one @ToJson or @FromJson method on "
                                    .concat(DateJsonAdapter.class.getName());
                            throw new IllegalArgumentException(message);
                        }
                        g5.e_2 adapterMethodsFactory = new g5.e_2(toJsonMethods, fromJsonMethods);
                        ((ArrayList) builder.A).add(builder.z++, adapterMethodsFactory);
                        g5.f standardFactory = new g5.f(6);
                        ((ArrayList) builder.A).add(builder.z++, standardFactory);
                        provided = new D_2(builder);
                        break;
                    }
                    case 5: {
                        component.appModule.getClass();
                        // Matches text of the shape /Date(digits)/ with an optional sign-led
                        // suffix. For "/Date(1500000000000-0500)/", group 1 is "1500000000000" and
                        // group 2 is "-0500". Without a suffix group 2 is null. The leading "-*"
                        // lets group 1 keep a minus sign, so "/Date(-1500)/" gives group 1
                        // "-1500". A new Pattern is compiled on every call to this case.
                        provided = Pattern.compile("/Date\\((-*.*?)([+\\-].*)?\\)/");
                        e6.j_2.e(provided, "compile(...)");
                        break;
                    }
                    case 6: {
                        Context context = component.applicationContextModule.A;
                        Z1.u_2.e(context);
                        provided = new ResourceManager(context);
                        break;
                    }
                    case 7: {
                        Context context = component.applicationContextModule.A;
                        Z1.u_2.e(context);
                        provided = new FileManager(context);
                        break;
                    }
                    case 8: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Context context = singleton.applicationContextModule.A;
                        Z1.u_2.e(context);
                        appModule.getClass();
                        // The lock is taken on a value derived from SMPDatabase.class, so
                        // concurrent first calls cannot both see INSTANCE as null and build two
                        // databases. The null check inside the lock is what makes the build happen
                        // only once.
                        synchronized (e6.t_2.a.b(SMPDatabase.class)) {
                            if (SmpDatabaseHolder.INSTANCE == null) {
                                // The application context is used, not the one passed in, because
                                // the single instance outlives any shorter-lived context it might
                                // otherwise hold.
                                Context applicationContext = context.getApplicationContext();
                                e6.j_2.e(applicationContext, "getApplicationContext(...)");
                                // The name selects the file on disk. Changing it opens a different
                                // file and leaves the existing data unused.
                                J1.p_2 databaseBuilder = h2.f.m(applicationContext, SMPDatabase.class, "ssmp.db");
                                // Both migrations are registered before b() builds the database.
                                // They must be in place before the first open, or an existing file
                                // cannot be upgraded through them.
                                databaseBuilder.a(SmpDatabaseHolder.MIGRATION_FIRST);
                                databaseBuilder.a(SmpDatabaseHolder.MIGRATION_SECOND);
                                databaseBuilder.l = false;
                                databaseBuilder.m = true;
                                SmpDatabaseHolder.INSTANCE = (SMPDatabase) databaseBuilder.b();
                            }
                        }
                        // Read outside the lock. After the block above it has been set by this
                        // thread or an earlier one.
                        provided = SmpDatabaseHolder.INSTANCE;
                        // This case never hands out null. A null INSTANCE ends in the failure path
                        // below instead of being returned.
                        if (provided == null) {
                            e6.j_2.k("INSTANCE");
                            throw null;
                        }
                        break;
                    }
                    case 9: {
                        component.appModule.getClass();
                        provided = F_2.b;
                        Z1.u_2.e(provided);
                        break;
                    }
                    case 10:
                        provided = new AssistedWorkerFactory(this, 11);
                        break;
                    case 11: {
                        Context context = component.applicationContextModule.A;
                        Z1.u_2.e(context);
                        JobScheduler userSessionWork = (JobScheduler) component.userSessionWorkProvider.get();
                        provided = new UserManagerImpl(context, userSessionWork);
                        break;
                    }
                    case 12: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new JobScheduler(workManager);
                        break;
                    }
                    case 13: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Context context = singleton.applicationContextModule.A;
                        Z1.u_2.e(context);
                        appModule.getClass();
                        provided = s_2.d(context);
                        e6.j_2.e(provided, "getInstance(...)");
                        break;
                    }
                    case 14: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new MessageSyncScheduler(workManager);
                        break;
                    }
                    case 15:
                        provided = new AssistedWorkerFactory(this, 12);
                        break;
                    case 16:
                        provided = new AssistedWorkerFactory(this, 13);
                        break;
                    case 17: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Context context = singleton.applicationContextModule.A;
                        Z1.u_2.e(context);
                        appModule.getClass();
                        provided = new EncryptionManager(context);
                        break;
                    }
                    case 18:
                        provided = new AssistedWorkerFactory(this, 14);
                        break;
                    case 19:
                        provided = new AssistedWorkerFactory(this, 15);
                        break;
                    case 20:
                        provided = new AssistedWorkerFactory(this, 16);
                        break;
                    case 21:
                        provided = new AssistedWorkerFactory(this, 17);
                        break;
                    case 22:
                        provided = new AssistedWorkerFactory(this, 18);
                        break;
                    case 23: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new ResendMessageUseCase(workManager);
                        break;
                    }
                    case 24:
                        provided = new AssistedWorkerFactory(this, 0);
                        break;
                    case 25:
                        provided = new AssistedWorkerFactory(this, 1);
                        break;
                    case 26:
                        provided = new AssistedWorkerFactory(this, 2);
                        break;
                    case 27: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        UserManager userManager = (UserManager) singleton.userManagerProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) component.encryptionManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(userManager, "userManager");
                        e6.j_2.f(encryptionManager, "encryptionManager");
                        provided = new ComponentHolder(userManager, encryptionManager);
                        break;
                    }
                    case 28: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new AttachmentDownloadScheduler(workManager);
                        break;
                    }
                    case 29:
                        provided = new AssistedWorkerFactory(this, 3);
                        break;
                    case 30:
                        provided = new AssistedWorkerFactory(this, 4);
                        break;
                    case 31:
                        provided = new AssistedWorkerFactory(this, 5);
                        break;
                    case 32:
                        provided = new AssistedWorkerFactory(this, 6);
                        break;
                    case 33:
                        provided = new AssistedWorkerFactory(this, 7);
                        break;
                    case 34: {
                        component.appModule.getClass();
                        C7.d_2 dispatcher = F_2.a;
                        provided = A7.o_2.a;
                        Z1.u_2.e(provided);
                        break;
                    }
                    case 35:
                        provided = new AssistedWorkerFactory(this, 8);
                        break;
                    case 36:
                        provided = new AssistedWorkerFactory(this, 9);
                        break;
                    case 37: {
                        SMPDatabase database = (SMPDatabase) component.databaseProvider.get();
                        provided = new ContactsRepository(database);
                        break;
                    }
                    case 38: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new NewMessageUseCase(workManager);
                        break;
                    }
                    case 39: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new ForwardMessageUseCase(workManager);
                        break;
                    }
                    case 40: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        EncryptionManager encryptionManager = (EncryptionManager) singleton.encryptionManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(encryptionManager, "encryptionManager");
                        provided = new EncryptionHolder(encryptionManager);
                        break;
                    }
                    case 41: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new ContactSyncScheduler(workManager);
                        break;
                    }
                    case 42: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new MessageDeleteScheduler(workManager);
                        break;
                    }
                    case 43: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new SyncHolder(workManager);
                        break;
                    }
                    case 44: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new ConversationExpiryScheduler(workManager);
                        break;
                    }
                    case 45: {
                        SMPDatabase database = (SMPDatabase) component.databaseProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) component.encryptionManagerProvider.get();
                        provided = new MessagesRepository(database, encryptionManager);
                        break;
                    }
                    case 46: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new MessageStateScheduler(workManager);
                        break;
                    }
                    case 47: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new FileHolder(workManager);
                        break;
                    }
                    case 48: {
                        SMPDatabase database = (SMPDatabase) component.databaseProvider.get();
                        provided = new SettingsRepository(database);
                        break;
                    }
                    case 49: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new WipeDeviceScheduler(workManager);
                        break;
                    }
                    case 50: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new WorkHolder(workManager);
                        break;
                    }
                    case 51: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new DeleteMessagesScheduler(workManager);
                        break;
                    }
                    case 52: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new ConstraintHolder(workManager);
                        break;
                    }
                    case 53: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new ReadHolder(workManager);
                        break;
                    }
                    case 54: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new WorkManagerHolder(workManager);
                        break;
                    }
                    case 55: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new ContactHolder(workManager);
                        break;
                    }
                    case 56: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        appModule.getClass();
                        e6.j_2.f(workManager, "workManager");
                        provided = new AttachmentHolder(workManager);
                        break;
                    }
                    case 57: {
                        ComponentImpl singleton = component;
                        AppModule appModule = singleton.appModule;
                        Context context = singleton.applicationContextModule.A;
                        Z1.u_2.e(context);
                        appModule.getClass();
                        provided = new NotificationHelper(context);
                        break;
                    }
                    default: {
                        throw new AssertionError(id);
                    }
                }
                return provided;
            }
            // Every kind other than 0 is handled as the view model table, not only 1.
            default: {
                ComponentImpl singleton = component;
                c0 viewModel;
                switch (id) {
                    case 0: {
                        ContactsRepository contactsRepository = (ContactsRepository) singleton.contactsRepositoryProvider.get();
                        UserManager userManager = (UserManager) singleton.userManagerProvider.get();
                        SMPDatabase database = (SMPDatabase) singleton.databaseProvider.get();
                        NewMessageUseCase outgoingMessageWork = (NewMessageUseCase) singleton.outgoingMessageWorkProvider.get();
                        ForwardMessageUseCase composeSendWork = (ForwardMessageUseCase) singleton.composeSendWorkProvider.get();
                        EncryptionHolder messageEncryptor = (EncryptionHolder) singleton.messageEncryptorProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) singleton.encryptionManagerProvider.get();
                        Application application = F4.b_2.n(singleton.applicationContextModule.A);
                        Z1.u_2.e(application);
                        // Argument order must match the ComposeViewModel constructor. Several
                        // parameters share types only with dependencies of other bindings, so a
                        // swap here is caught at compile time only where the types differ.
                        viewModel = new ComposeViewModel(contactsRepository, userManager, database, outgoingMessageWork,
                                composeSendWork, messageEncryptor, encryptionManager, application);
                        break;
                    }
                    case 1: {
                        ContactsRepository contactsRepository = (ContactsRepository) singleton.contactsRepositoryProvider.get();
                        UserManager userManager = (UserManager) singleton.userManagerProvider.get();
                        ContactSyncScheduler contactsSyncWork = (ContactSyncScheduler) singleton.contactsSyncWorkProvider.get();
                        MessageDeleteScheduler contactUpdateWork = (MessageDeleteScheduler) singleton.contactUpdateWorkProvider.get();
                        SyncHolder contactDeleteWork = (SyncHolder) singleton.contactDeleteWorkProvider.get();
                        ConversationExpiryScheduler contactStatusWork = (ConversationExpiryScheduler) singleton.contactStatusWorkProvider.get();
                        viewModel = new ContactsViewModel(contactsRepository, userManager, contactsSyncWork,
                                contactUpdateWork, contactDeleteWork, contactStatusWork);
                        break;
                    }
                    case 2: {
                        MessagesRepository messagesRepository = (MessagesRepository) singleton.messagesRepositoryProvider.get();
                        UserManager userManager = (UserManager) singleton.userManagerProvider.get();
                        MessageSyncScheduler conversationSyncWork = (MessageSyncScheduler) singleton.conversationSyncWorkProvider.get();
                        MessageDeleteScheduler contactUpdateWork = (MessageDeleteScheduler) singleton.contactUpdateWorkProvider.get();
                        ConversationExpiryScheduler contactStatusWork = (ConversationExpiryScheduler) singleton.contactStatusWorkProvider.get();
                        viewModel = new ConversationViewModel(messagesRepository, userManager, conversationSyncWork,
                                contactUpdateWork, contactStatusWork);
                        break;
                    }
                    case 3: {
                        MessagesRepository messagesRepository = (MessagesRepository) singleton.messagesRepositoryProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) singleton.encryptionManagerProvider.get();
                        UserManager userManager = (UserManager) singleton.userManagerProvider.get();
                        MessageSyncScheduler conversationSyncWork = (MessageSyncScheduler) singleton.conversationSyncWorkProvider.get();
                        AttachmentDownloadScheduler messageSendWork = (AttachmentDownloadScheduler) singleton.messageSendWorkProvider.get();
                        MessageStateScheduler attachmentUploadWork = (MessageStateScheduler) singleton.attachmentUploadWorkProvider.get();
                        FileHolder attachmentDownloadWork = (FileHolder) singleton.attachmentDownloadWorkProvider.get();
                        ResendMessageUseCase messageRefreshWork = (ResendMessageUseCase) singleton.messageRefreshWorkProvider.get();
                        NewMessageUseCase outgoingMessageWork = (NewMessageUseCase) singleton.outgoingMessageWorkProvider.get();
                        viewModel = new MessagesViewModel(messagesRepository, encryptionManager, userManager,
                                conversationSyncWork, messageSendWork, attachmentUploadWork, attachmentDownloadWork,
                                messageRefreshWork, outgoingMessageWork);
                        break;
                    }
                    case 4:
                        // The user manager is still obtained from its provider even though
                        // RegisterDeviceViewModel is built without arguments.
                        e6.j_2.f((UserManager) singleton.userManagerProvider.get(), "userManager");
                        viewModel = new RegisterDeviceViewModel();
                        break;
                    case 5: {
                        UserRepository userRepository = (UserRepository) singleton.userRepositoryProvider.get();
                        SettingsRepository settingsRepository = (SettingsRepository) singleton.settingsRepositoryProvider.get();
                        EncryptionManager encryptionManager = (EncryptionManager) singleton.encryptionManagerProvider.get();
                        UserManager userManager = (UserManager) singleton.userManagerProvider.get();
                        C_2 workManager = (C_2) singleton.workManagerProvider.get();
                        StateManager stateManager = (StateManager) singleton.stateManagerProvider.get();
                        WipeDeviceScheduler userProfileWork = (WipeDeviceScheduler) singleton.userProfileWorkProvider.get();
                        WorkHolder userSettingsWork = (WorkHolder) singleton.userSettingsWorkProvider.get();
                        DeleteMessagesScheduler deviceRegistrationWork = (DeleteMessagesScheduler) singleton.deviceRegistrationWorkProvider.get();
                        ConstraintHolder logoutWork = (ConstraintHolder) singleton.logoutWorkProvider.get();
                        ReadHolder passwordWork = (ReadHolder) singleton.passwordWorkProvider.get();
                        // Eleven dependencies, passed in the order the UserViewModel constructor
                        // declares them.
                        viewModel = new UserViewModel(userRepository, settingsRepository, encryptionManager, userManager,
                                workManager, stateManager, userProfileWork, userSettingsWork, deviceRegistrationWork,
                                logoutWork, passwordWork);
                        break;
                    }
                    case 6: {
                        SMPDatabase database = (SMPDatabase) singleton.databaseProvider.get();
                        viewModel = new ViewImageViewModel(database);
                        break;
                    }
                    default:
                        // Only ids 0 to 6 exist in this table. Any other id fails here with the id
                        // in the message.
                        throw new AssertionError(id);
                }
                return viewModel;
            }
        }
    }
}
