package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.BackgroundGetGroupsWorker;

// Continuation for doWork
public final class BackgroundGetGroupsContinuation extends c_2 {
    public final BackgroundGetGroupsWorker worker;
    public int flags;
    public Object result;

    public BackgroundGetGroupsContinuation(BackgroundGetGroupsWorker worker, d_2 completion) {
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
