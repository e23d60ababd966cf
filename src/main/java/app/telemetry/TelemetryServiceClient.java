package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import feature.Feature;

import client.ConnectionCallbacks;
import client.ConnectionFailureListener;

import service.ClientSettings;
import service.ServiceClient;

import binding.ComposeBinding;

import featurelist.TelemetryFeatures;

/**
 * Service connection for client telemetry; requires Google Play services.
 */
public final class TelemetryServiceClient extends ServiceClient {

    public final ClientSettings clientSettings;

    public TelemetryServiceClient(Context context, Looper looper, ComposeBinding composeBinding, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, ConnectionFailureListener connectionFailureListener) {
        super(context, looper, 270, composeBinding, connectionCallbacks, connectionFailureListener);
        this.clientSettings = clientSettings;
    }

    @Override
    public final int getMinApkVersion() {
        // Minimum service APK version this client reports.
        return 203400000;
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // The descriptor must equal getServiceDescriptor. A local interface is reused only if it
        // is already a TelemetryServiceProxy; any other binder is wrapped in a new proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.API_FEATURES;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        ClientSettings clientSettings2 = this.clientSettings;
        // getClass() fails with NullPointerException when clientSettings is null. No extras are
        // added, so the Bundle is always empty.
        clientSettings2.getClass();
        return new Bundle();
    }

    @Override
    public final String getServiceDescriptor() {
        // Same descriptor string as in asInterface; change both together.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
