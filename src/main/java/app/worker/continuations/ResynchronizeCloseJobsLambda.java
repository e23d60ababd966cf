package app.worker.continuations;

import Z1.u_2;
import R5.w_2;
import X5.i;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker;
import d6.c_2;

// Calls scheduleExpiry and scheduleCleanup on the worker's scheduler
public final class ResynchronizeCloseJobsLambda extends i implements c_2 {
    public final ResynchronizeWorker worker;

    public ResynchronizeCloseJobsLambda(ResynchronizeWorker resynchronizeWorker, d_2 completion) {
        super(2, completion);
        this.worker = resynchronizeWorker;
    }

    @Override
    public final Object j(Object coroutineScope, Object completion) {
        return ((ResynchronizeCloseJobsLambda)q((d_2) completion, coroutineScope)).u(w_2.a);
    }

    @Override
    public final d_2 q(d_2 completion, Object obj) {
        // Returns a new instance each time, so no state carries over between calls.
        return new ResynchronizeCloseJobsLambda(worker, completion);
    }

    /**
     * Expiry is scheduled before cleanup. u makes both calls every time, with no check of existing
     * futures.
     */
    @Override
    public final Object u(Object obj) {
        u_2.p0(obj);
        worker.taskScheduler.scheduleExpiry();
        worker.taskScheduler.scheduleCleanup();
        return w_2.a;
    }
}
