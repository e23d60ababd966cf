/*
 * Keeps SmpApiClient.fetchContactPresence's place while it is suspended and re-enters it on each
 * resume through invokeSuspend. The constructor hands the caller's continuation to
 * ContinuationImpl as the completion that gets the final value.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContactPresenceContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final SmpApiClient service;

    public ContactPresenceContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so fetchContactPresence takes its string from the saved fields
        // instead of this null.
        this.label |= Integer.MIN_VALUE;
        // Returns the suspension marker if fetchContactPresence suspends again, otherwise its
        // final value for the completion.
        return this.service.fetchContactPresence(null, this);
    }
}
