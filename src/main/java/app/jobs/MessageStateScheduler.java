/*
 * Enqueues AppendMessageStateWorker jobs, each needing a connected network, that apply one state
 * int to message database ids. A single id goes through a named unique job. A list is split into
 * chunks, and each chunk is queued as its own unnamed job.
 */
package app.jobs;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.AppendMessageStateWorker;

import java.util.Collections;
import java.util.List;

/** Schedules message state updates as WorkManager jobs. */
public final class MessageStateScheduler {

    public final WorkManager workManager;

    public MessageStateScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }

    public final void updateMessageState(int state, long messageId) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLongArray("KEY_MSG_DB_IDS", new long[]{messageId});
        dataBuilder.putInt("KEY_MSG_STATE", state);
        Data inputData = dataBuilder.build();

        String tag = "UPDATE_MESSAGE_JOB_" + messageId;

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AppendMessageStateWorker.class);
        requestBuilder.setConstraints(constraints);
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest workRequest = requestBuilder.build();

        // KEEP on UPDATE_MESSAGE_JOB_ plus the id drops a new state for a message whose earlier
        // update is still unfinished, even when the state differs.
        workManager.beginUniqueWork(tag, ExistingWorkPolicy.KEEP, workRequest).enqueue();
    }

    public final void updateMessageStates(int state, @NonNull List<Long> ids) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Ids are sent in chunks of at most 512 per request
        for (List<Long> chunk : CollectionsKt.chunked(ids, 512)) {
            chunk.size();
            // Each chunk goes into the same long-array key that the single-id method uses, so the
            // worker reads both cases the same way.
            long[] msgIds = CollectionsKt.toLongArray(chunk);
            Data.Builder dataBuilder = new Data.Builder();
            dataBuilder.putLongArray("KEY_MSG_DB_IDS", msgIds);
            dataBuilder.putInt("KEY_MSG_STATE", state);
            Data inputData = dataBuilder.build();

            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AppendMessageStateWorker.class);
            requestBuilder.setConstraints(constraints);
            requestBuilder.setInputData(inputData);
            OneTimeWorkRequest workRequest = requestBuilder.build();

            List<OneTimeWorkRequest> requests = Collections.singletonList(workRequest);
            if (requests.isEmpty()) {
                throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
            }
            // These jobs have no unique name, so repeated calls with the same ids queue extra jobs
            // rather than being dropped.
            workManager.enqueue(requests);
        }
    }
}
