package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.UpdateDeviceRequest;

public final class UpdateDeviceTokenContinuation extends ContinuationImpl {
    public Object L$0;
    public UpdateDeviceRequest L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final SmpApiClient service;

    public UpdateDeviceTokenContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so updateDeviceToken restores the saved UpdateDeviceRequest
        // and ignores the null passed here.
        this.label |= Integer.MIN_VALUE;
        return this.service.updateDeviceToken(null, this);
    }
}
