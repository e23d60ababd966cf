package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.GetAttachmentWorker;

// Continuation for doWork
public final class GetAttachmentContinuation extends c_2 {
    public int flags;
    public Object result;
    public final GetAttachmentWorker worker;

    public GetAttachmentContinuation(GetAttachmentWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
