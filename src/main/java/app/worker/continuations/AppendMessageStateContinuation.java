package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.AppendMessageStateWorker;

// Continuation for doWork
public final class AppendMessageStateContinuation extends c_2 {
    public final AppendMessageStateWorker worker;
    public int flags;
    public Object result;

    public AppendMessageStateContinuation(AppendMessageStateWorker worker, d_2 completion) {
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
