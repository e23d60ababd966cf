/*
 * Turns a stored outgoing message into a WorkManager job. schedule packs the message's row id and
 * the optional attachment path into the worker's input Data, then enqueues a one-time
 * ResendMessageWorker that waits for a network connection. The use case keeps no state beyond the
 * WorkManager it was given.
 */
package app.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalrorix.securemessagingplus.workers.ResendMessageWorker;

/** Enqueues ResendMessageWorker for one stored outgoing message. */
public final class ResendMessageUseCase {

    public final WorkManager workManager;

    public ResendMessageUseCase(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }

    /** attachmentPath is the encrypted attachment, relative to filesDir; null for a text message. */
    public final void schedule(long messageDbId, @Nullable String attachmentPath) {
        // With CONNECTED, the job is held until any network is available. WorkManager then runs
        // it, even after the app process has been restarted.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLong(ResendMessageWorker.KEY_MSG_DB_ID, messageDbId);
        dataBuilder.putString(ResendMessageWorker.KEY_ATTACHMENT_PATH, attachmentPath);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ResendMessageWorker.class);
        requestBuilder.setConstraints(constraints);
        requestBuilder.setInputData(dataBuilder.build());
        // Each call enqueues a separate request with no unique name, so scheduling the same
        // message twice queues two resends.
        workManager.enqueue(requestBuilder.build());
    }
}
