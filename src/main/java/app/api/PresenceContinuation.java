/*
 * Holds SmpApiClient.setPresence's state while suspended; invokeSuspend stores the result and
 * re-enters setPresence with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.SetPresenceRequest;

public final class PresenceContinuation extends ContinuationImpl {
    public Object L$0;
    public SetPresenceRequest L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final SmpApiClient service;

    public PresenceContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so setPresence restores the saved SetPresenceRequest
        // instead of using the null passed below.
        this.label |= Integer.MIN_VALUE;
        return this.service.setPresence(null, this);
    }
}
