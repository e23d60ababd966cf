/*
 * Holds SmpApiClient.updateDevice's state while suspended; invokeSuspend saves the result and
 * re-enters updateDevice with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.UpdateDeviceRequest;

public final class UpdateDeviceContinuation extends ContinuationImpl {
    public Object L$0;
    public UpdateDeviceRequest L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final SmpApiClient service;

    public UpdateDeviceContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so updateDevice restores the saved UpdateDeviceRequest
        // instead of using the null passed below.
        this.label |= Integer.MIN_VALUE;
        return this.service.updateDevice(null, this);
    }
}
