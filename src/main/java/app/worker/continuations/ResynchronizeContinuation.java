/*
 * Resume point for ResynchronizeWorker.doWork: invokeSuspend records the result, sets bit 31 of
 * flags and calls doWork again with this object.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker;

// Continuation for doWork
public final class ResynchronizeContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public final ResynchronizeWorker worker;

    public ResynchronizeContinuation(ResynchronizeWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;

    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The lower bits survive, so 2 becomes 0x80000002.
        flags |= Integer.MIN_VALUE;
        // doWork's return goes straight back to the caller.
        return worker.doWork(this);
    }
}
