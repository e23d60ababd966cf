/*
 * Suspend lambda that reschedules the wipe worker's jobs: invoke builds a copy through create and
 * runs invokeSuspend, which calls scheduleExpiry and then scheduleCleanup on taskScheduler and
 * returns Unit.
 */
package app.worker.continuations;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker;
import kotlin.jvm.functions.Function2;

// Calls scheduleExpiry and scheduleCleanup on the worker's scheduler
public final class WipeDeviceCloseJobsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WipeDeviceWorker worker;

    public WipeDeviceCloseJobsLambda(WipeDeviceWorker worker, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((WipeDeviceCloseJobsLambda)this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is dropped; only the worker and continuation carry over.
        return new WipeDeviceCloseJobsLambda(this.worker, continuation);
    }

    /**
     * Expiry is scheduled before cleanup. invokeSuspend makes both calls every time, with no check of existing
     * futures.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here before either scheduling call runs.
        ResultKt.throwOnFailure(result);
        this.worker.taskScheduler.scheduleExpiry();
        this.worker.taskScheduler.scheduleCleanup();
        return Unit.INSTANCE;
    }
}
