package app.api;

import retrofit2.Retrofit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.jalrorix.securemessagingplus.data.network.response.ErrorResponse;

import java.lang.annotation.Annotation;

/**
 * The compiled form of SmpApiClient's two lazy initialisers (kind 0 the error body converter,
 * any other kind the ApiService proxy); SmpApiClient's Kotlin lambdas are the ones that run.
 */
public final class ServiceProxyProvider extends Lambda implements Function0 {
    public final int kind;
    public final SmpApiClient client;

    public ServiceProxyProvider(SmpApiClient smpApiClient, int kind) {
        super(0);
        this.kind = kind;
        this.client = smpApiClient;
    }

    // kind 0 yields the error body converter, any other kind the ApiService proxy
    @Override
    public final Object invoke() {
        SmpApiClient smpApiClient = this.client;
        switch (this.kind) {
            case 0:
                return smpApiClient.getRetrofit().responseBodyConverter(ErrorResponse.class, new Annotation[0]);
            default: {
                final Retrofit retrofit = smpApiClient.getRetrofit();
                Class<ApiService> cls = ApiService.class;
                // Each invoke with a nonzero kind builds a new proxy over the same Retrofit
                // instance.
                return retrofit.create(cls);
            }
        }
    }
}
