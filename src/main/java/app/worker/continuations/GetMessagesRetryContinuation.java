/*
 * Resumption object for GetMessagesWorker.doWork; invokeSuspend saves the incoming result, marks
 * flags and calls doWork with this same object.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;

// Continuation for doWork
public final class GetMessagesRetryContinuation extends ContinuationImpl {
    public final GetMessagesWorker worker;
    public int flags;
    public Object result;

    public GetMessagesRetryContinuation(GetMessagesWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only bit 31, so flags 3 becomes 0x80000003.
        this.flags |= Integer.MIN_VALUE;
        // The return value of doWork is passed back unchanged.
        return worker.doWork(this);
    }
}
