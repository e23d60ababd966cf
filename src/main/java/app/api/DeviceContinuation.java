/*
 * Saves where SmpApiClient.fetchDevice stopped so it can go on after suspending; invokeSuspend
 * stores the value the coroutine resumed with and calls fetchDevice again with this object,
 * returning whatever that call returns.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DeviceContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Object L$2;
    public Object result;
    /**
     * Only its sign bit changes in invokeSuspend; OR-ing keeps the lower bits, so a label of 1
     * becomes 0x80000001.
     */
    public int label;
    public final SmpApiClient service;

    public DeviceContinuation(SmpApiClient smpApiClient,
                         Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so fetchDevice restores the saved string instead of using
        // the null passed here.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchDevice(null, this);
    }
}
