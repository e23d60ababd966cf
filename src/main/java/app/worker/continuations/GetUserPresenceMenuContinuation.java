/*
 * Resumption object for GetUserPresenceMenuWorker.doWork; on resume invokeSuspend writes the
 * result field, marks flags and calls doWork with this object.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.GetUserPresenceMenuWorker;

// Continuation for doWork
public final class GetUserPresenceMenuContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public final GetUserPresenceMenuWorker worker;

    public GetUserPresenceMenuContinuation(GetUserPresenceMenuWorker worker, Continuation completion) {
        super(completion);
        // completion goes to ContinuationImpl, which resumes it when this coroutine finishes.
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        // doWork's return is handed back as is.
        return worker.doWork(this);
    }
}
