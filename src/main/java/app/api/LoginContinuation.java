/*
 * Holds SmpApiClient.login's state while suspended; service is the client re-entered on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoginContinuation extends ContinuationImpl {
    public SmpApiClient L$0;
    public Object result;
    public int label;
    public final SmpApiClient service;

    public LoginContinuation(SmpApiClient smpApiClient,
                         Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so login continues from label rather than using the null
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.service.login(null, this);
    }
}
