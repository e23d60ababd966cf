/*
 * Holds SmpApiClient.changePassword's state while suspended; invokeSuspend saves the result and
 * re-enters changePassword with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.UpdatePasswordRequest;

public final class UpdatePasswordContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public UpdatePasswordRequest L$2;
    public Object L$3;
    public Object result;
    public int label;
    public final SmpApiClient service;

    public UpdatePasswordContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so changePassword restores its saved String and
        // UpdatePasswordRequest in place of the two nulls below.
        this.label |= Integer.MIN_VALUE;
        return this.service.changePassword(null, null, this);
    }
}
