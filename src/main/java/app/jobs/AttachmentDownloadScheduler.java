/*
 * Queues a GetAttachmentWorker job for one message, passing the owner id, message id and folder as
 * input data. The job needs a connected network. That constraint is built once in the constructor
 * and reused by every request.
 */
package app.jobs;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.GetAttachmentWorker;

/** Enqueues GetAttachmentWorker jobs for message attachments. */
public final class AttachmentDownloadScheduler {

    public final WorkManager workManager;
    public final Constraints constraints;

    public AttachmentDownloadScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;
        this.constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }

    public final void enqueueAttachmentDownload(long ownerId, long messageId, @NonNull String msgFolder) {
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLong("KEY_OWNER_ID", ownerId);
        dataBuilder.putLong("KEY_MSG_ID", messageId);
        dataBuilder.putString("KEY_MSG_FOLDER", msgFolder);
        Data inputData = dataBuilder.build();

        // The unique name depends only on messageId. Two calls for the same message therefore
        // share one name, even with different owners or folders.
        String workName = "Attach_" + messageId;

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GetAttachmentWorker.class);
        requestBuilder.setConstraints(constraints);
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest request = requestBuilder.build();

        // KEEP leaves any unfinished job with this name in place and drops the new request. Repeat
        // calls while a download is pending or running add nothing.
        workManager.beginUniqueWork(workName, ExistingWorkPolicy.KEEP, request).enqueue();
    }
}
