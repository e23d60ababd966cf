/*
 * Keeps SmpApiClient.fetchMessages resumable across suspensions: invokeSuspend stores each resumed
 * value in result and calls fetchMessages again with this object. The caller's continuation, given
 * to the constructor, is the completion that receives the final value.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MessagesContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public Object L$0;
    public String L$1;
    public Object L$2;
    public int label;
    public Object result;
    public final SmpApiClient service;

    public MessagesContinuation(SmpApiClient smpApiClient,
                         Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so fetchMessages restores both ints and the string from the
        // saved fields, not the zeros and null here.
        this.label |= Integer.MIN_VALUE;
        // Returns the suspension marker when fetchMessages suspends again, else its final value.
        return this.service.fetchMessages(0, 0, null, this);
    }
}
