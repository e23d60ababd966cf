/*
 * Carries SmpApiClient.fetchContacts across a suspension: the caller's continuation becomes the
 * completion, and each resume runs invokeSuspend, which records the resumed value in result and
 * calls fetchContacts again with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.PageRequest;

public final class ContactsContinuation extends ContinuationImpl {
    public Object L$0;
    public PageRequest L$1;
    public Object L$2;
    public Object result;
    public int label;
    /**
     * The client whose fetchContacts this object resumes, fixed at construction.
     */
    public final SmpApiClient service;

    public ContactsContinuation(SmpApiClient smpApiClient, Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, fetchContacts treats the call as a resume and restores its request
        // from the saved fields, not null.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchContacts(null, this);
    }
}
