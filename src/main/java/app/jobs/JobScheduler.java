/*
 * Drives periodic work from a single scheduler thread, where each tick runs a ScheduledTask that
 * enqueues a WorkManager job. Kinds 0 and 1 handle expiry and cleanup and start at most once;
 * nothing here cancels them. Kinds 2 to 4 are the signed-in owner's contact, message and presence
 * syncs, which read ownerId and the helper schedulers from this object and can be replaced or
 * cancelled.
 */
package app.jobs;

import androidx.work.WorkManager;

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

    public final WorkManager workManager;

    public final MessageSyncScheduler messageJobs;
    public final ContactSyncScheduler contactJobs;
    /**
     * Built with 2 and the same WorkManager; the presence kind in ScheduledTask uses its delegate
     * as a WorkManager.
     */
    public final MultiTypeHelper presenceQueue;
    /**
     * Its single thread runs the tasks one after another, so a slow task delays the others instead
     * of overlapping them.
     */
    public final ScheduledExecutorService executor;

    /**
     * -1 until scheduleSyncJobs sets an owner; tasks 2 to 4 read it on the executor thread.
     */
    public long ownerId = -1L;
    public ScheduledFuture<?> expireFuture;
    public ScheduledFuture<?> cleanupFuture;

    public ScheduledFuture<?> contactsFuture;
    public ScheduledFuture<?> messagesFuture;
    public ScheduledFuture<?> presenceFuture;

    public JobScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;

        this.messageJobs = new MessageSyncScheduler(workManager);
        this.presenceQueue = new MultiTypeHelper(2, workManager);
        this.contactJobs = new ContactSyncScheduler(workManager);

        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    public final void scheduleExpiry() {
        // Run the expire job every 30 seconds, starting after 15 seconds
        if (expireFuture == null) {
            this.expireFuture = executor.scheduleAtFixedRate(new ScheduledTask(this, 0), 15, 30, TimeUnit.SECONDS);
        }
    }

    public final void scheduleCleanup() {
        if (cleanupFuture == null) {
            // The null check makes repeat calls do nothing. Cleanup runs at once and then every 60
            // seconds.
            this.cleanupFuture = executor.scheduleAtFixedRate(new ScheduledTask(this, 1), 0, 60, TimeUnit.SECONDS);
        }
    }

    /**
     * Starts the signed-in owner's periodic syncs (ScheduledTask kinds 2 to 4). A second call for
     * the same owner does nothing; another owner replaces the running syncs. Each first run comes
     * one period after the call.
     */
    public final void scheduleSyncJobs(long ownerId) {
        // An owner counts as running only while messagesFuture exists, so calling again after
        // cancelSyncJobs restarts the syncs.
        if (this.ownerId == ownerId && messagesFuture != null) return;
        // Stops the previous owner's tasks before ownerId changes. Passing true interrupts a task
        // that is mid-run.
        cancelSyncJobs();
        this.ownerId = ownerId;
        contactsFuture = executor.scheduleAtFixedRate(new ScheduledTask(this, 2), 300, 300, TimeUnit.SECONDS);
        messagesFuture = executor.scheduleAtFixedRate(new ScheduledTask(this, 3), 60, 60, TimeUnit.SECONDS);
        presenceFuture = executor.scheduleAtFixedRate(new ScheduledTask(this, 4), 60, 60, TimeUnit.SECONDS);
    }

    public final void cancelSyncJobs() {
            if (contactsFuture != null) contactsFuture.cancel(true);
            contactsFuture = null;
            if (messagesFuture != null) messagesFuture.cancel(true);
            messagesFuture = null;
            if (presenceFuture != null) presenceFuture.cancel(true);
            presenceFuture = null;
    }
}
