/*
 * Suspend lambda that stops the wipe worker's scheduled jobs: invoke creates a copy through
 * create, and invokeSuspend cancels the expiry Future and then the cleanup Future with
 * interruption, clearing each field after its cancel.
 */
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
        // Arity 2 matches Function2: a scope argument and a continuation.
        super(2, completion);
        this.worker = wipeDeviceWorker;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        // Each call builds a fresh instance through create and runs invokeSuspend on it, not on this object.
        return ((WipeDeviceCancelJobsLambda)create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // value is not kept, so the scope passed to invoke never reaches the new instance.
        return new WipeDeviceCancelJobsLambda(worker, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when result holds a failure; the Unit passed by invoke goes through.
        ResultKt.throwOnFailure(result);
        WipeDeviceWorker wipeDeviceWorker = worker;
        JobScheduler expireScheduler = wipeDeviceWorker.taskScheduler;
        Future<?> pendingExpiry = expireScheduler.expireFuture;
        if (pendingExpiry != null) {
            // cancel(true) may interrupt the task if it has already started.
            pendingExpiry.cancel(true);
        }
        // Nulled whether or not the cancel succeeded, so a later null check finds no pending
        // expiry.
        expireScheduler.expireFuture = null;
        JobScheduler cleanupScheduler = wipeDeviceWorker.taskScheduler;
        Future<?> pendingCleanup = cleanupScheduler.cleanupFuture;
        if (pendingCleanup != null) {
            pendingCleanup.cancel(true);
        }
        // Cleared the same way, so both fields end null.
        cleanupScheduler.cleanupFuture = null;
        return Unit.INSTANCE;
    }
    }
