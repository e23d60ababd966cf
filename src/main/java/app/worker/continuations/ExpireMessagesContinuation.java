package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.ExpireMessagesWorker;

// Continuation for doWork
public final class ExpireMessagesContinuation extends c_2 {
    public final ExpireMessagesWorker worker;
    public int flags;
    public Object result;

    public ExpireMessagesContinuation(ExpireMessagesWorker worker, d_2 cVar) {
        super(cVar);
        this.worker = worker;
    }

    @Override
    public final Object u(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
