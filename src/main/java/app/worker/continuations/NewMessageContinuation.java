package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.NewMessageWorker;

// Continuation for doWork
public final class NewMessageContinuation extends c_2 {
    public int flags;
    public Object result;
    public final NewMessageWorker worker;

    public NewMessageContinuation(NewMessageWorker worker, d_2 completion) {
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
