/*
 * Enqueues an ExpireConversationWorker job for one owner and contact pair. The job needs a
 * connected network, using a constraint built once in the constructor.
 */
package app.jobs;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.ExpireConversationWorker;

/** Schedules per-conversation expiry as unique WorkManager jobs. */
public final class ConversationExpiryScheduler {

    public final WorkManager workManager;
    public final Constraints constraints;

    public ConversationExpiryScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;
        this.constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }

    public final void enqueueExpireConversation(long ownerId, long contactId) {

        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLong("KEY_OWNER_ID", ownerId);
        dataBuilder.putLong("KEY_CONTACT_ID", contactId);
        Data inputData = dataBuilder.build();

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ExpireConversationWorker.class);
        requestBuilder.setConstraints(constraints);
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest request = requestBuilder.build();

        // For example, owner 7 and contact 42 give EXPIRE_JOB_7_42. Each owner and contact pair
        // gets its own chain, separate from the global EXPIRE_JOB used by ScheduledTask.
        String workName = "EXPIRE_JOB_" + ownerId + "_" + contactId;

        // APPEND_OR_REPLACE adds this request after any unfinished job of the same name, so
        // repeated calls run in order. If the existing chain has failed or been cancelled, a fresh
        // chain is started instead.
        workManager.beginUniqueWork(workName, ExistingWorkPolicy.APPEND_OR_REPLACE, request).enqueue();
    }
}
