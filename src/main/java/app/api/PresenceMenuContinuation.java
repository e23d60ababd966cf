/*
 * Continuation of SmpApiClient.fetchPresenceMenu: each resume of the coroutine runs invokeSuspend,
 * which keeps the resumed value in result and re-enters fetchPresenceMenu with this object. The
 * caller's continuation, passed to the constructor, gets the final value.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PresenceMenuContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    /**
     * The client re-entered on every resume, fixed at construction.
     */
    public final SmpApiClient service;

    public PresenceMenuContinuation(SmpApiClient smpApiClient,
                         Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume. fetchPresenceMenu takes no arguments, so its progress is
        // carried in label, result and the saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchPresenceMenu(this);
    }
}
