/*
 * Holds the suspended state of SmpApiClient.fetchExpiredMessages. Each resume lands in
 * invokeSuspend, which keeps the resumed value in result and re-enters fetchExpiredMessages with
 * this continuation; the caller's continuation, given to the constructor, receives the final
 * value.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ExpiredMessagesContinuation extends ContinuationImpl {
    public int I$0;
    public Object L$0;
    public String L$1;
    public Object L$2;
    public int label;
    public Object result;
    public final SmpApiClient service;

    public ExpiredMessagesContinuation(SmpApiClient smpApiClient,
                         Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so fetchExpiredMessages restores its int and string from
        // the saved fields rather than 0 and null.
        this.label |= Integer.MIN_VALUE;
        // Returns the suspension marker if the call suspends again, otherwise its final value for
        // the completion.
        return this.service.fetchExpiredMessages(0, null, this);
    }
}
