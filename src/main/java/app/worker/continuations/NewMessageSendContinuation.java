package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.NewMessageWorker;
import e6.s_2;
import encryption.EncryptedString;

import java.io.Serializable;

// Coroutine scoped local references for "sendMessage"
public final class NewMessageSendContinuation extends c_2 {
    public int flags;
    public Object result;
    public boolean isSigned;
    public long messageId;
    public NewMessageWorker savedWorker;
    public s_2 content;
    public Object data;
    /**
     * payload, attachment, body and attachments stay on this object, and u never clears them.
     */
    public Serializable payload;
    public EncryptedString attachment;
    public String body;
    public Object attachments;
    public final NewMessageWorker worker;


    public NewMessageSendContinuation(NewMessageWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // Sets only bit 31, so flags 1 becomes 0x80000001 and the lower bits are kept.
        flags |= Integer.MIN_VALUE;
        return NewMessageWorker.sendMessage(worker, null, null, false, null, null, this);
    }
}
