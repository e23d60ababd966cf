package app.telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.F_2;

/**
 * Proxy built by TelemetryServiceClient.asInterface when the binder has no local
 * TelemetryServiceProxy.
 */
public final class TelemetryServiceProxy extends F_2 {

    public TelemetryServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
