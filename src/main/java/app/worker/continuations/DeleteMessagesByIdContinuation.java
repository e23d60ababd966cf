package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import app.data.model.Contact;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;

// Coroutine scoped local references for "deleteContact"
public final class DeleteMessagesByIdContinuation extends c_2 {
    public final DeleteMessagesWorker worker;
    public DeleteMessagesWorker savedWorker;
    /**
     * folderName and folder are fields, and u never resets them.
     */
    public String folderName;
    public Contact folder;
    public int flags;
    public Object result;

    public DeleteMessagesByIdContinuation(DeleteMessagesWorker deleteMessagesWorker, d_2 completion) {
        super(completion);
        this.worker = deleteMessagesWorker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // Sets only bit 31, so flags 1 becomes 0x80000001 and reads negative.
        flags |= Integer.MIN_VALUE;
        return DeleteMessagesWorker.deleteContact(worker, 0L, this);
    }
}
