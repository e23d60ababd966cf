package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.data.network.response.ContactPresenceResponse;
import com.jalrorix.securemessagingplus.workers.GetUserPresenceWorker;

import java.util.Iterator;
import java.util.List;

// Coroutine scoped local references for "buildPresenceList"
public final class GetUserPresenceLoopContinuation extends ContinuationImpl {
    public GetUserPresenceWorker savedWorker;
    public List presences;
    /**
     * The iterator, current presence and contactId are all fields, and invokeSuspend leaves them as they were
     * last set.
     */
    public Iterator iterator;
    public ContactPresenceResponse presence;
    public long contactId;
    public int flags;
    public Object result;
    public final GetUserPresenceWorker worker;

    public GetUserPresenceLoopContinuation(GetUserPresenceWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 2 becomes 0x80000002 and the lower 31 bits are
        // unchanged.
        flags |= Integer.MIN_VALUE;
        return GetUserPresenceWorker.buildPresenceList(worker, 0L, null, this);
    }
}
