package app.jobs;

import androidx.annotation.NonNull;

import app.session.MultiTypeHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs periodic maintenance jobs on a single-thread scheduled executor.
 */
public final class JobScheduler {

    public final Y1.C_2 workManager;

    public final MessageSyncScheduler messageJobs;
    public final ContactSyncScheduler contactJobs;
    public final MultiTypeHelper presenceQueue;
    /**
     * One thread runs every task in turn, so a slow run delays the next one rather than
     * overlapping it.
     */
    public final ScheduledExecutorService executor;

    /**
     * Stays -1 until a caller assigns it; tasks read it at each run.
     */
    public long ownerId = -1L;
    public ScheduledFuture<?> expireFuture;
    public ScheduledFuture<?> cleanupFuture;

    public ScheduledFuture<?> contactsFuture;
    public ScheduledFuture<?> messagesFuture;
    public ScheduledFuture<?> presenceFuture;

    public JobScheduler(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;

        this.messageJobs = new MessageSyncScheduler(workManager);
        this.presenceQueue = new MultiTypeHelper(2, workManager);
        this.contactJobs = new ContactSyncScheduler(workManager);

        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * A second call while expireFuture is set does nothing.
     */
    public final void scheduleExpiry() {
        // Run the expire job every 30 seconds, starting after 15 seconds
        if (expireFuture == null) {
            this.expireFuture = executor.scheduleAtFixedRate(new ScheduledTask(this, 0), 15, 30, TimeUnit.SECONDS);
        }
    }

    public final void scheduleCleanup() {
        if (cleanupFuture == null) {
            // Starts at once (delay 0) and repeats every 60 seconds; a second call is ignored
            // while cleanupFuture is set.
            this.cleanupFuture = executor.scheduleAtFixedRate(new ScheduledTask(this, 1), 0, 60, TimeUnit.SECONDS);
        }
    }

    /**
     * cancel(true) may interrupt a run in progress; the expiry and cleanup futures keep running.
     */
    public final void cancelSyncJobs() {
            if (contactsFuture != null) contactsFuture.cancel(true);
            contactsFuture = null;
            if (messagesFuture != null) messagesFuture.cancel(true);
            messagesFuture = null;
            if (presenceFuture != null) presenceFuture.cancel(true);
            presenceFuture = null;
    }
}
