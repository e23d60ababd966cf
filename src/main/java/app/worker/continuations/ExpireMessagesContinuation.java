/*
 * Resumption object for ExpireMessagesWorker.doWork that stores the worker, a flag word and the
 * last result, and re-enters doWork from invokeSuspend.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.ExpireMessagesWorker;

// Continuation for doWork
public final class ExpireMessagesContinuation extends ContinuationImpl {
    public final ExpireMessagesWorker worker;
    public int flags;
    public Object result;

    public ExpireMessagesContinuation(ExpireMessagesWorker worker, Continuation cVar) {
        super(cVar);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits as they
        // were.
        this.flags |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
