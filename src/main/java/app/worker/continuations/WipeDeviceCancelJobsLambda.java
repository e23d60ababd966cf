package app.worker.continuations;

import Z1.u_2;
import R5.w_2;
import X5.i;
import V5.d_2;
import app.jobs.JobScheduler;
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker;
import d6.c_2;

import java.util.concurrent.Future;

// Cancels and clears both pending futures of the worker's scheduler
public final class WipeDeviceCancelJobsLambda extends i implements c_2 {
    public final WipeDeviceWorker worker;

    public WipeDeviceCancelJobsLambda(WipeDeviceWorker wipeDeviceWorker, d_2 completion) {
        super(2, completion);
        this.worker = wipeDeviceWorker;
    }

    @Override
    public final Object j(Object coroutineScope, Object cVar) {
        // Each call builds a fresh instance through q and runs u on it, not on this object.
        return ((WipeDeviceCancelJobsLambda)q((d_2) cVar, coroutineScope)).u(w_2.a);
    }

    @Override
    public final d_2 q(d_2 cVar, Object obj) {
        return new WipeDeviceCancelJobsLambda(worker, cVar);
    }

    @Override
    public final Object u(Object obj) {
        u_2.p0(obj);
        WipeDeviceWorker wipeDeviceWorker = worker;
        JobScheduler jobScheduler = wipeDeviceWorker.taskScheduler;
        Future<?> future = jobScheduler.expireFuture;
        if (future != null) {
            // Passing true allows a running task to be interrupted. The null check skips the
            // cancel when no future is held.
            future.cancel(true);
        }
        // The field is cleared even when it was already null, so afterwards it is always null, as
        // is cleanupFuture below.
        jobScheduler.expireFuture = null;
        JobScheduler jobScheduler2 = wipeDeviceWorker.taskScheduler;
        Future<?> future2 = jobScheduler2.cleanupFuture;
        if (future2 != null) {
            future2.cancel(true);
        }
        jobScheduler2.cleanupFuture = null;
        return w_2.a;
    }
    }
