package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import app.data.model.Message;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;

import java.util.Iterator;
import java.util.List;

// Coroutine scoped local references for "deleteMessages"
public final class DeleteMessagesGroupContinuation extends c_2 {
    public int flags;
    public Object result;
    public final DeleteMessagesWorker worker;
    public DeleteMessagesWorker savedWorker;
    public List messages;
    /**
     * The iterator and current message are fields, and u leaves them as they were last stored.
     */
    public Iterator iterator;
    public Message entry;

    public DeleteMessagesGroupContinuation(DeleteMessagesWorker deleteMessagesWorker, d_2 completion) {
        super(completion);
        this.worker = deleteMessagesWorker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 2 becomes 0x80000002 and the lower 31 bits are kept.
        flags |= Integer.MIN_VALUE;
        return DeleteMessagesWorker.deleteMessages(worker, null, this);
    }
}
