package app.worker.continuations;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.jobs.JobScheduler;
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker;
import kotlin.jvm.functions.Function2;

import java.util.concurrent.Future;

// Cancels and clears both pending futures of the worker's scheduler
public final class WipeDeviceCancelJobsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WipeDeviceWorker worker;

    public WipeDeviceCancelJobsLambda(WipeDeviceWorker wipeDeviceWorker, Continuation completion) {
        super(2, completion);
        this.worker = wipeDeviceWorker;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object cVar) {
        // Each call builds a fresh instance through create and runs invokeSuspend on it, not on this object.
        return ((WipeDeviceCancelJobsLambda)create(coroutineScope, (Continuation) cVar)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation cVar) {
        return new WipeDeviceCancelJobsLambda(worker, cVar);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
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
        return Unit.INSTANCE;
    }
    }
