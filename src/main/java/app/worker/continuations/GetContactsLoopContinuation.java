package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.data.model.User;
import com.jalrorix.securemessagingplus.data.network.response.ContactResponse;
import com.jalrorix.securemessagingplus.workers.GetContactsWorker;

import java.util.Iterator;

// Coroutine scoped local references for "syncContacts"
public final class GetContactsLoopContinuation extends ContinuationImpl {
    public GetContactsWorker savedWorker;
    public User user;
    /**
     * The iterator and current contact are fields, and invokeSuspend never resets them, so they keep their
     * last stored values.
     */
    public Iterator iterator;
    public ContactResponse contact;
    public int flags;
    public Object result;
    public final GetContactsWorker worker;

    public GetContactsLoopContinuation(GetContactsWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 4 becomes 0x80000004 and the lower bits stay as they
        // were.
        flags |= Integer.MIN_VALUE;
        return worker.syncContacts(worker, null, null, this);
    }
}
