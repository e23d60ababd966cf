package app.worker.continuations;

import Z1.u_2;
import R5.w_2;
import X5.i;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker;
import d6.c_2;

// Calls scheduleExpiry and scheduleCleanup on the worker's scheduler
public final class WipeDeviceCloseJobsLambda extends i implements c_2 {
    public final WipeDeviceWorker worker;

    public WipeDeviceCloseJobsLambda(WipeDeviceWorker worker, d_2 completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Object j(Object coroutineScope, Object continuation) {
        return ((WipeDeviceCloseJobsLambda)this.q((d_2) continuation, coroutineScope)).u(w_2.a);
    }

    @Override
    public final d_2 q(d_2 continuation, Object obj) {
        // Returns a new instance each time, so no state carries over between calls.
        return new WipeDeviceCloseJobsLambda(this.worker, continuation);
    }

    /**
     * Expiry is scheduled before cleanup. u makes both calls every time, with no check of existing
     * futures.
     */
    @Override
    public final Object u(Object obj) {
        u_2.p0(obj);
        this.worker.taskScheduler.scheduleExpiry();
        this.worker.taskScheduler.scheduleCleanup();
        return w_2.a;
    }
}
