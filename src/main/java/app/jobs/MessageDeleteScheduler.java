/*
 * Enqueues a DeleteMessagesWorker job keyed by a contact's database id. No network constraint is
 * set, so the job can run offline.
 */
package app.jobs;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;

/** Enqueues the DeleteMessagesWorker for a contact. */
public final class MessageDeleteScheduler {

    public final WorkManager workManager;

    public MessageDeleteScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }

    public final void enqueueDelete(long contactId) {
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLong("KEY_CONTACT_DB_ID", contactId);
        Data inputData = dataBuilder.build();
        String workName = "DELETE_MESSAGE_JOB_" + contactId;

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DeleteMessagesWorker.class);
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest request = requestBuilder.build();

        // Contact 5 maps to DELETE_MESSAGE_JOB_5. With KEEP, a second request for the same contact
        // is dropped while the first is unfinished.
        workManager.beginUniqueWork(workName, ExistingWorkPolicy.KEEP, request).enqueue();
    }
}
