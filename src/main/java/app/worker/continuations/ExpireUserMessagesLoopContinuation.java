package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import app.data.model.Message;
import com.jalrorix.securemessagingplus.workers.ExpireUserMessagesWorker;

import java.util.Iterator;
import java.util.List;

// Coroutine scoped local references for "expireMessages"
public final class ExpireUserMessagesLoopContinuation extends c_2 {
    public final ExpireUserMessagesWorker worker;
    public int flags;
    /**
     * index, iterator, current entry and expired list are fields, and u never resets them.
     */
    public int index;
    public Object result;
    public ExpireUserMessagesWorker savedWorker;
    public Iterator iterator;
    public Message entry;
    public List expired;

    public ExpireUserMessagesLoopContinuation(ExpireUserMessagesWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 2 becomes 0x80000002 and the lower bits are kept.
        flags |= Integer.MIN_VALUE;
        return ExpireUserMessagesWorker.expireMessages(worker, 0L, this);
    }
}
