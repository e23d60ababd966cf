package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import app.data.model.Message;
import com.jalrorix.securemessagingplus.workers.ExpireConversationWorker;

import java.util.Iterator;
import java.util.List;

// Coroutine scoped local references for "expireConversationMessages"
public final class ExpireConversationsLoopContinuation extends c_2 {
    public final ExpireConversationWorker worker;
    public int flags;
    /**
     * index is kept in a field next to the iterator and the expired list. u leaves all three
     * untouched.
     */
    public int index;
    public Object result;
    public ExpireConversationWorker savedWorker;
    public Iterator iterator;
    public Message entry;
    public List expired;

    public ExpireConversationsLoopContinuation(ExpireConversationWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 4 becomes 0x80000004 and the lower bits stay.
        flags |= Integer.MIN_VALUE;
        return ExpireConversationWorker.expireConversationMessages(worker, 0L, 0L, this);
    }
}
