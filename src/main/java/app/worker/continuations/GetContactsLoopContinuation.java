package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import app.data.model.User;
import com.jalrorix.securemessagingplus.data.network.response.ContactResponse;
import com.jalrorix.securemessagingplus.workers.GetContactsWorker;

import java.util.Iterator;

// Coroutine scoped local references for "syncContacts"
public final class GetContactsLoopContinuation extends c_2 {
    public GetContactsWorker savedWorker;
    public User user;
    /**
     * The iterator and current contact are fields, and u never resets them, so they keep their
     * last stored values.
     */
    public Iterator iterator;
    public ContactResponse contact;
    public int flags;
    public Object result;
    public final GetContactsWorker worker;

    public GetContactsLoopContinuation(GetContactsWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 4 becomes 0x80000004 and the lower bits stay as they
        // were.
        flags |= Integer.MIN_VALUE;
        return GetContactsWorker.syncContacts(worker, null, null, this);
    }
}
