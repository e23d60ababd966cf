package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;

// Continuation for doWork
public final class GetMessagesRetryContinuation extends c_2 {
    public final GetMessagesWorker worker;
    public int flags;
    public Object result;

    public GetMessagesRetryContinuation(GetMessagesWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
