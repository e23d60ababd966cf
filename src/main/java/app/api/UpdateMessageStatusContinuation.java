package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest;

public final class UpdateMessageStatusContinuation extends ContinuationImpl {
    public Object L$0;
    public UpdateMessageRequest L$1;
    public int I$0;
    public Object L$2;
    public int label;
    public Object result;
    public final SmpApiClient service;

    public UpdateMessageStatusContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, updateMessageState resumes from label and restores its int and request
        // from the saved fields, not 0 and null.
        this.label |= Integer.MIN_VALUE;
        return this.service.updateMessageState(0, null, this);
    }
}
