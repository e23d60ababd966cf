/*
 * Holds SmpApiClient.ackMessages' state while it is suspended; invokeSuspend re-enters that method
 * with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.AckMessagesRequest;

public final class AckMessagesContinuation extends ContinuationImpl {
    public Object L$0;
    public AckMessagesRequest L$1;
    public int I$0;
    public Object L$2;
    public int label;
    public Object result;
    public final SmpApiClient service;

    public AckMessagesContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so ackMessages takes its int and request from the saved
        // fields, not the 0 and null below.
        this.label |= Integer.MIN_VALUE;
        return this.service.ackMessages(0, null, this);
    }
}
