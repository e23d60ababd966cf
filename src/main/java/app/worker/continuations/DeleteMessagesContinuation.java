package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;

// Coroutine scoped local references for "deleteMessage"
public final class DeleteMessagesContinuation extends c_2 {
    public final DeleteMessagesWorker worker;
    public int flags;
    public Object result;
    /**
     * savedWorker is a field separate from worker, and u always passes worker.
     */
    public DeleteMessagesWorker savedWorker;


    public DeleteMessagesContinuation(DeleteMessagesWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
     }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // Sets only bit 31, so 3 becomes 0x80000003.
        this.flags |= Integer.MIN_VALUE;
        return DeleteMessagesWorker.deleteMessage(worker, 0L, this);
    }
}
