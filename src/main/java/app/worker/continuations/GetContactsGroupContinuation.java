package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import app.data.model.User;
import com.jalrorix.securemessagingplus.data.network.response.GroupResponse;
import com.jalrorix.securemessagingplus.workers.GetContactsWorker;

import java.util.Iterator;

// Coroutine scoped local references for "syncGroups"
public final class GetContactsGroupContinuation extends c_2 {
    public GetContactsWorker savedWorker;
    public User user;
    /**
     * The iterator and current group live in fields, and u leaves them as they were last stored.
     */
    public Iterator iterator;
    public GroupResponse group;
    public int flags;
    public Object result;
    public final GetContactsWorker worker;

    public GetContactsGroupContinuation(GetContactsWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 4 becomes 0x80000004 and the lower 31 bits are
        // unchanged.
        flags |= Integer.MIN_VALUE;
        return GetContactsWorker.syncGroups(worker, null, null, this);
    }
}
