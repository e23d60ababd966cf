package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.data.model.Message;
import com.jalrorix.securemessagingplus.workers.ExpireConversationWorker;

import java.util.Iterator;
import java.util.List;

// Coroutine scoped local references for "expireConversationMessages"
public final class ExpireConversationsLoopContinuation extends ContinuationImpl {
    public final ExpireConversationWorker worker;
    public int flags;
    /**
     * index is kept in a field next to the iterator and the expired list. invokeSuspend leaves all three
     * untouched.
     */
    public int index;
    public Object result;
    public ExpireConversationWorker savedWorker;
    public Iterator iterator;
    public Message entry;
    public List expired;

    public ExpireConversationsLoopContinuation(ExpireConversationWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 4 becomes 0x80000004 and the lower bits stay.
        flags |= Integer.MIN_VALUE;
        return worker.expireConversationMessages(0L, 0L, this);
    }
}
