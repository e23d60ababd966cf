/*
 * Holds the state ExpireUserMessagesWorker.expireMessages keeps across suspensions: a saved
 * worker, an iterator with its current Message, a list of expired entries and an index, plus flags
 * and the last result.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.data.model.Message;
import com.jalrorix.securemessagingplus.workers.ExpireUserMessagesWorker;

import java.util.Iterator;
import java.util.List;

// Coroutine scoped local references for "expireMessages"
public final class ExpireUserMessagesLoopContinuation extends ContinuationImpl {
    public final ExpireUserMessagesWorker worker;
    public int flags;
    /**
     * index, iterator, current entry and expired list are fields, and invokeSuspend never resets them.
     */
    public int index;
    public Object result;
    public ExpireUserMessagesWorker savedWorker;
    public Iterator iterator;
    public Message entry;
    public List expired;

    public ExpireUserMessagesLoopContinuation(ExpireUserMessagesWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        // Passes a constant 0L as the first argument; the loop fields travel with this object
        // rather than as arguments.
        return worker.expireMessages(0L, this);
    }
}
