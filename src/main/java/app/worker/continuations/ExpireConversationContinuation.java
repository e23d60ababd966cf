/*
 * Resume point for ExpireConversationWorker.doWork; each resume writes the result field, sets the
 * top bit of flags and calls doWork again with this object.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.ExpireConversationWorker;

// Continuation for doWork
public final class ExpireConversationContinuation extends ContinuationImpl {
    public final ExpireConversationWorker worker;
    public int flags;
    public Object result;

    public ExpireConversationContinuation(ExpireConversationWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        // The value doWork returns goes back unchanged to whoever resumed this object.
        return worker.doWork(this);
    }
}
