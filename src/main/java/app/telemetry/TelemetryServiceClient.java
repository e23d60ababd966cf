/*
 * Binds to the client telemetry service over Binder through GmsClient. These overrides supply the
 * start action, the descriptor, the minimum version and the features, and turn the returned
 * IBinder into a TelemetryServiceProxy. The TelemetryLoggingOptions given to the constructor are
 * kept for getGetServiceRequestExtraArgs.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.GmsClient;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.internal.base.zad;

public final class TelemetryServiceClient extends GmsClient {

    public final TelemetryLoggingOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailureListener) {
        // options is assigned after the super call, so it is still null while the base constructor
        // runs.
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailureListener);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the service lives in this process;
        // otherwise it is null and the remote binder is wrapped in a new proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local interface of another type is also replaced by a new proxy rather than cast.
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zad.zab;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryLoggingOptions options = this.options;
        // getClass() fails with NullPointerException when options is null. No extras are
        // added, so the Bundle is always empty.
        options.getClass();
        return new Bundle();
    }

    @Override
    public final String getServiceDescriptor() {
        // Same descriptor string as in createServiceInterface; change both together.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        // Intent action the base class uses to reach the service, distinct from the interface
        // descriptor.
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        // Declares that connecting needs Google Play services.
        return true;
    }
}
