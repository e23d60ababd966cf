package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.data.model.Message;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;

import java.util.Iterator;
import java.util.List;

// Coroutine scoped local references for "deleteMessages"
public final class DeleteMessagesGroupContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public final DeleteMessagesWorker worker;
    public DeleteMessagesWorker savedWorker;
    public List messages;
    /**
     * The iterator and current message are fields, and invokeSuspend leaves them as they were last stored.
     */
    public Iterator iterator;
    public Message entry;

    public DeleteMessagesGroupContinuation(DeleteMessagesWorker deleteMessagesWorker, Continuation completion) {
        super(completion);
        this.worker = deleteMessagesWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only bit 31, so flags 2 becomes 0x80000002 and the lower 31 bits are kept.
        flags |= Integer.MIN_VALUE;
        return worker.deleteMessages(null, this);
    }
}
