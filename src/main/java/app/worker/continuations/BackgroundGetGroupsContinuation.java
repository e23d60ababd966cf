/*
 * Resume point for BackgroundGetGroupsWorker.doWork: the runtime calls invokeSuspend, which keeps
 * the incoming result, marks flags and hands this object back to doWork.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.BackgroundGetGroupsWorker;

// Continuation for doWork
public final class BackgroundGetGroupsContinuation extends ContinuationImpl {
    public final BackgroundGetGroupsWorker worker;
    public int flags;
    public Object result;

    public BackgroundGetGroupsContinuation(BackgroundGetGroupsWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        // Whatever doWork returns goes straight back to the runtime caller unchanged.
        return worker.doWork(this);
    }
}
