/*
 * Holds the state DeleteMessagesWorker.deleteContactMessages keeps across suspensions: a saved
 * worker, a folder name, a Contact, flags and the last result.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.data.model.Contact;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;

// Coroutine scoped local references for "deleteContactMessages"
public final class DeleteMessagesByIdContinuation extends ContinuationImpl {
    public final DeleteMessagesWorker worker;
    /**
     * Kept apart from worker; invokeSuspend never reads it.
     */
    public DeleteMessagesWorker savedWorker;
    /**
     * folderName and folder are fields, and invokeSuspend never resets them.
     */
    public String folderName;
    public Contact folder;
    public int flags;
    public Object result;

    public DeleteMessagesByIdContinuation(DeleteMessagesWorker deleteMessagesWorker, Continuation completion) {
        super(completion);
        this.worker = deleteMessagesWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        // Always passes 0L as the first argument rather than any stored id, and this object
        // carries the rest of the state.
        return worker.deleteContactMessages(0L, this);
    }
}
