package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;

// Coroutine scoped local references for "deleteUserMessages"
public final class DeleteMessagesContinuation extends ContinuationImpl {
    public final DeleteMessagesWorker worker;
    public int flags;
    public Object result;
    /**
     * savedWorker is a field separate from worker, and invokeSuspend always passes worker.
     */
    public DeleteMessagesWorker savedWorker;


    public DeleteMessagesContinuation(DeleteMessagesWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
     }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only bit 31, so 3 becomes 0x80000003.
        this.flags |= Integer.MIN_VALUE;
        return worker.deleteUserMessages(0L, this);
    }
}
