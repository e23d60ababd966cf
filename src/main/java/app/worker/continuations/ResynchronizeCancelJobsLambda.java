package app.worker.continuations;

import Z1.u_2;
import R5.w_2;
import X5.i;
import V5.d_2;
import app.jobs.JobScheduler;
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker;
import d6.c_2;

import java.util.concurrent.Future;

// Cancels and clears both pending futures of the worker's scheduler
public final class ResynchronizeCancelJobsLambda extends i implements c_2 {
    public final ResynchronizeWorker worker;

    public ResynchronizeCancelJobsLambda(ResynchronizeWorker resynchronizeWorker, d_2 completion) {
        super(2, completion);
        this.worker = resynchronizeWorker;
    }

    @Override
    public final Object j(Object coroutineScope, Object completion) {
        // Each call builds a fresh instance through q and runs u on that instance, not on this
        // one.
        return ((ResynchronizeCancelJobsLambda)q((d_2) completion, coroutineScope)).u(w_2.a);
    }

    @Override
    public final d_2 q(d_2 completion, Object obj) {
        return new ResynchronizeCancelJobsLambda(worker, completion);
    }

    @Override
    public final Object u(Object obj) {
        u_2.p0(obj);
        JobScheduler taskScher = worker.taskScheduler;
        Future future = taskScher.expireFuture;
        if (future != null) {
            // Passing true allows a running task to be interrupted. The null check skips the
            // cancel when no future is held.
            future.cancel(true);
        }
        // The field is cleared even when it was already null, so afterwards it is always null.
        taskScher.expireFuture = null;
        JobScheduler taskScheduler2 = worker.taskScheduler;
        Future future2 = taskScheduler2.cleanupFuture;
        if (future2 != null) {
            future2.cancel(true);
        }
        taskScheduler2.cleanupFuture = null;
        return w_2.a;
    }
}
