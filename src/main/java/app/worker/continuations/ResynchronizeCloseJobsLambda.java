/*
 * Suspend lambda that reschedules the worker's jobs: invoke makes a copy through create and runs
 * invokeSuspend, which calls scheduleExpiry and then scheduleCleanup on the same taskScheduler and
 * returns Unit.
 */
package app.worker.continuations;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker;
import kotlin.jvm.functions.Function2;

// Calls scheduleExpiry and scheduleCleanup on the worker's scheduler
public final class ResynchronizeCloseJobsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResynchronizeWorker worker;

    public ResynchronizeCloseJobsLambda(ResynchronizeWorker resynchronizeWorker, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, completion);
        this.worker = resynchronizeWorker;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((ResynchronizeCloseJobsLambda)create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is dropped; only the worker and completion carry over.
        return new ResynchronizeCloseJobsLambda(worker, completion);
    }

    /**
     * Expiry is scheduled before cleanup. invokeSuspend makes both calls every time, with no check of existing
     * futures.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here before either scheduling call runs.
        ResultKt.throwOnFailure(result);
        worker.taskScheduler.scheduleExpiry();
        worker.taskScheduler.scheduleCleanup();
        return Unit.INSTANCE;
    }
}
