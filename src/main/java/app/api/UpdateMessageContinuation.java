/*
 * Holds SmpApiClient.updateMessage's state while suspended; invokeSuspend saves the result and
 * re-enters updateMessage with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest;

public final class UpdateMessageContinuation extends ContinuationImpl {
    public Object L$0;
    public UpdateMessageRequest L$1;
    public int I$0;
    public Object L$2;
    public int label;
    public Object result;
    public final SmpApiClient service;

    public UpdateMessageContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so updateMessage restores its saved int and
        // UpdateMessageRequest in place of the 0 and null below.
        this.label |= Integer.MIN_VALUE;
        return this.service.updateMessage(0, null, this);
    }
}
