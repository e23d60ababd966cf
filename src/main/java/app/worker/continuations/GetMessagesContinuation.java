/*
 * Resume hook for GetMessagesWorker.ackMessages: invokeSuspend stores the result, sets the top
 * flag bit and calls ackMessages with this object.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;

// Continuation for ackMessages
public final class GetMessagesContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public final GetMessagesWorker worker;

    public GetMessagesContinuation(GetMessagesWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        // Passes null as the first argument on every resume, because this class has no field that
        // supplies that value.
        return worker.ackMessages(null, this);
    }
}
