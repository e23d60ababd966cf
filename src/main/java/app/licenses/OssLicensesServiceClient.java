/*
 * Binds to the Play services licenses service through GmsClient. It supplies the start action and
 * interface descriptor, wraps the returned binder as ApiResult, and exposes the connected service,
 * or null when it is unavailable.
 */
package app.licenses;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.GmsClient;

import com.google.android.gms.common.internal.ClientSettings;

public final class OssLicensesServiceClient extends GmsClient {

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.oss.licenses.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.oss.licenses.IOSSLicenseService";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.oss.licenses.IOSSLicenseService");
        // Reuses an implementation in the same process when queryLocalInterface returns an
        // ApiResult; otherwise it wraps the remote binder in a new ApiResult.
        return localInterface instanceof ApiResult ? (ApiResult) localInterface : new ApiResult(iBinder);
    }

    public final ApiResult getLicenseService() {
        // If the service has died or getService() throws IllegalStateException, this returns null, so
        // callers must check for null.
        try {
            return (ApiResult) getService();
        } catch (DeadObjectException | IllegalStateException ex) {
            return null;
        }
    }

    /**
     * The callbacks and listener go straight to GmsClient.
     */
    public OssLicensesServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, f3.f callbacks, f3.g_2 listener) {
        super(context, looper, serviceId, settings, callbacks, listener);
    }

    @Override
    public final int getMinApkVersion() {
        // Minimum Play services APK version reported to GmsClient.
        return 12600000;
    }
}
