package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker;

// Continuation for doWork
public final class ResynchronizeContinuation extends c_2 {
    public int flags;
    public Object result;
    public final ResynchronizeWorker worker;

    public ResynchronizeContinuation(ResynchronizeWorker worker, d_2 completion) {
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
