package app.api;

import Y7.Platform;
import Y7.Q_2;
import Y7.Retrofit;

import d6.Function0;
import e6.Lambda;

import com.jalrorix.securemessagingplus.data.network.response.ErrorResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

public final class ServiceProxyProvider extends Lambda implements Function0 {
    public final int kind;
    public final SmpApiClient this$0;

    public ServiceProxyProvider(SmpApiClient smpApiClient, int kind) {
        this.kind = kind;
        this.this$0 = smpApiClient;
        super(0);
    }

    // kind 0 yields the error body converter, any other kind the ApiService proxy
    @Override
    public final Object invoke() {
        SmpApiClient smpApiClient = this.this$0;
        switch (this.kind) {
            case 0:
                return smpApiClient.retrofit.d(ErrorResponse.class, new Annotation[0]);
            default: {
                Platform platform;
                final Retrofit retrofit = smpApiClient.retrofit;
                Class<ApiService> cls = ApiService.class;
                // Only interfaces can back a java.lang.reflect.Proxy. Any other type falls through
                // to the IllegalArgumentException below.
                if (Modifier.isInterface(cls.getModifiers())) {
                    ArrayDeque arrayDeque = new ArrayDeque(1);
                    arrayDeque.add(cls);
                    // Breadth-first walk over ApiService and every superinterface. A type
                    // parameter anywhere aborts, naming the interface that has it and, if
                    // different, ApiService.
                    while (!arrayDeque.isEmpty()) {
                        Class cls2 = (Class) arrayDeque.removeFirst();
                        if (!(cls2.getTypeParameters().length == 0)) {
                            StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                            sb.append(cls2.getName());
                            if (cls2 != cls) {
                                sb.append(" which is an interface of ");
                                sb.append(cls.getName());
                            }
                            throw new IllegalArgumentException(sb.toString());
                        }
                        Collections.addAll(arrayDeque, cls2.getInterfaces());
                    }
                    // With eager validation, every declared non-static method is parsed now, so a
                    // bad declaration fails here instead of on its first call.
                    if (retrofit.validateEagerly) {
                        platform = Platform.c;
                        for (Method method : cls.getDeclaredMethods()) {
                            if ((!platform.a || !method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                                retrofit.loadServiceMethod(method);
                            }
                        }
                    }
                    ClassLoader classLoader = cls.getClassLoader();
                    Class[] clsArr = new Class[1];
                    clsArr[0] = cls;
                    // Each invoke with a nonzero kind builds a new proxy over the same Retrofit
                    // instance.
                    return (ApiService) Proxy.newProxyInstance(classLoader, clsArr, new Q_2(retrofit));
                }
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
        }
    }
}
