package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.data.model.User;
import com.jalrorix.securemessagingplus.data.network.response.GroupResponse;
import com.jalrorix.securemessagingplus.workers.GetContactsWorker;

import java.util.Iterator;

// Coroutine scoped local references for "syncGroups"
public final class GetContactsGroupContinuation extends ContinuationImpl {
    public GetContactsWorker savedWorker;
    public User user;
    /**
     * The iterator and current group live in fields, and invokeSuspend leaves them as they were last stored.
     */
    public Iterator iterator;
    public GroupResponse group;
    public int flags;
    public Object result;
    public final GetContactsWorker worker;

    public GetContactsGroupContinuation(GetContactsWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 4 becomes 0x80000004 and the lower 31 bits are
        // unchanged.
        flags |= Integer.MIN_VALUE;
        return worker.syncGroups(worker, null, null, this);
    }
}
