/*
 * Continuation of SmpApiClient.fetchGroups: the constructor links it to the caller's continuation,
 * and invokeSuspend, run on each resume, stores the resumed value and calls fetchGroups again with
 * this object so it goes on where it stopped.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.jalrorix.securemessagingplus.data.network.request.PageRequest;

public final class GroupsContinuation extends ContinuationImpl {
    public Object L$0;
    public PageRequest L$1;
    public Object L$2;
    public Object result;
    /**
     * The OR in invokeSuspend keeps the step bits, so a step of 2 becomes 0x80000002.
     */
    public int label;
    public final SmpApiClient service;

    public GroupsContinuation(SmpApiClient smpApiClient,
                         Continuation continuation) {
        super(continuation);
        this.service = smpApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit makes fetchGroups resume from label and reuse its saved request,
        // ignoring the null passed here.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchGroups(null, this);
    }
}
