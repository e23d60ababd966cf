/*
 * Holds SmpApiClient.fetchUnreadCount's state while suspended; invokeSuspend saves the result and
 * re-enters that method with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class UnreadCountContinuation extends ContinuationImpl {
    public Object L$1;
    public int I$0;
    public Object L$0;
    public int label;
    public Object result;
    public final SmpApiClient service;

    public UnreadCountContinuation(SmpApiClient smpApiClient,
                         Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so fetchUnreadCount restores its saved int instead of the 0
        // below.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchUnreadCount(0, this);
    }
}
