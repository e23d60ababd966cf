/*
 * Resume hook for ExpireUserMessagesWorker.doWork: invokeSuspend stores the result it receives,
 * sets the top flag bit and calls doWork with this same object.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.ExpireUserMessagesWorker;

// Continuation for doWork
public final class ExpireUserMessagesContinuation extends ContinuationImpl {
    public final ExpireUserMessagesWorker worker;
    public int flags;
    public Object result;

    public ExpireUserMessagesContinuation(ExpireUserMessagesWorker worker, Continuation completion) {
        // Passes completion to ContinuationImpl, which resumes it when this coroutine completes.
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
