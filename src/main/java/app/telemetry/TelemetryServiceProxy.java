package app.telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

/**
 * Proxy built by TelemetryServiceClient.createServiceInterface when the binder has no local
 * TelemetryServiceProxy.
 */
public final class TelemetryServiceProxy extends zaa {

    public TelemetryServiceProxy(IBinder iBinder, String descriptor, int i) {
        super(iBinder, descriptor);
    }
}
