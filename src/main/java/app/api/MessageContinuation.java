/*
 * Lets SmpApiClient.fetchMessage suspend and go on: each resume runs invokeSuspend, which records
 * the resumed value in result and calls fetchMessage again with this object. The caller's
 * continuation, passed to the constructor, receives the final value.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MessageContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public long J$0;
    public int I$0;
    public int label;
    public Object result;
    /**
     * Set once in the constructor; every resume goes back to this client.
     */
    public final SmpApiClient service;

    public MessageContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so fetchMessage restores its long and int from the
        // saved fields, ignoring 0L and 0.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchMessage(0L, 0, this);
    }
}
