/*
 * A Runnable run by JobScheduler's executor; each run enqueues one WorkManager job chosen by kind.
 * Kinds 0 and 1 queue the expiry and database cleanup workers with no constraints. Kinds 2 and 3
 * hand off to the owner's contact and message schedulers. Any other kind queues a presence worker
 * that needs a connected network. The owner id is read when the task runs, so a changed owner
 * takes effect on the next tick.
 */
package app.jobs;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.session.MultiTypeHelper;

import com.jalrorix.securemessagingplus.workers.CleanupDatabaseWorker;
import com.jalrorix.securemessagingplus.workers.ExpireMessagesWorker;
import com.jalrorix.securemessagingplus.workers.GetUserPresenceWorker;

import java.util.Collections;
import java.util.List;

/** Runnable that enqueues one of the owner scheduler's periodic jobs, chosen by {@code kind}. */
public final class ScheduledTask implements Runnable {
    /**
     * Fixed at construction. JobScheduler passes 0 to 4, and any value outside 0 to 3 falls
     * through to the presence branch.
     */
    public final int kind;
    public final JobScheduler owner;

    public ScheduledTask(JobScheduler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ExpireMessagesWorker.class);
                OneTimeWorkRequest request = requestBuilder.build();
                List<OneTimeWorkRequest> requests = Collections.singletonList(request);
                // KEEP under EXPIRE_JOB means a tick that fires while the previous expiry run is
                // unfinished adds nothing, so the 30-second timer cannot pile up jobs.
                owner.workManager.beginUniqueWork("EXPIRE_JOB", ExistingWorkPolicy.KEEP, requests).enqueue();
            }
            case 1 -> {
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(CleanupDatabaseWorker.class);
                OneTimeWorkRequest request = requestBuilder.build();
                List<OneTimeWorkRequest> requests = Collections.singletonList(request);
                // The same KEEP rule under DB_CLEANUP_JOB allows at most one cleanup job to be
                // pending or running at a time.
                owner.workManager.beginUniqueWork("DB_CLEANUP_JOB", ExistingWorkPolicy.KEEP, requests).enqueue();
            }
            // Passing true sets KEY_GET_CONTACTS, so the worker fetches contacts as well as
            // groups.
            case 2 -> owner.contactJobs.enqueueContactsRefresh(true, owner.ownerId);
            case 3 -> owner.messageJobs.enqueueMessageSync(owner.ownerId, true, false);
            default -> {
                // Read on every run, so it follows the latest scheduleSyncJobs call.
                long ownerId = owner.ownerId;
                MultiTypeHelper presenceQueue = owner.presenceQueue;
                // Constraints without content URI triggers
                Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
                Data.Builder dataBuilder = new Data.Builder();
                dataBuilder.putLong("KEY_OWNER_ID", ownerId);
                Data inputData = dataBuilder.build();
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GetUserPresenceWorker.class);
                requestBuilder.setConstraints(constraints);
                requestBuilder.setInputData(inputData);
                // Unlike the other kinds, this goes through presenceQueue.delegate under
                // "GET_PRESENCE_JOB", not through owner.workManager.
                OneTimeWorkRequest request = requestBuilder.build();
                ((WorkManager) presenceQueue.delegate).beginUniqueWork("GET_PRESENCE_JOB", ExistingWorkPolicy.KEEP, request).enqueue();
            }
        }
    }
}
