/*
 * Holds the state NewMessageWorker.sendMessage keeps across suspensions: a signed flag, a message
 * id, a shared object reference, data, a Serializable payload, an EncryptedString, a body string
 * and attachments, plus flags and the last result.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.NewMessageWorker;
import kotlin.jvm.internal.Ref;
import encryption.EncryptedString;

import java.io.Serializable;

// Coroutine scoped local references for "sendMessage"
public final class NewMessageSendContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public boolean isSigned;
    public long messageId;
    public NewMessageWorker savedWorker;
    /**
     * A Ref.ObjectRef whose element field can be reassigned while the reference itself stays the
     * same.
     */
    public Ref.ObjectRef content;
    public Object data;
    /**
     * payload, attachment, body and attachments stay on this object, and invokeSuspend never clears them.
     */
    public Serializable payload;
    public EncryptedString attachment;
    public String body;
    public Object attachments;
    public final NewMessageWorker worker;


    public NewMessageSendContinuation(NewMessageWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        // Static call with the worker first; every other argument is a constant null or false, not
        // a stored field.
        return NewMessageWorker.sendMessage(worker, null, null, false, null, null, this);
    }
}
