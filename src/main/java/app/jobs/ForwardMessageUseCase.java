/*
 * Packs a forward request into WorkManager Data and enqueues one OneTimeWorkRequest per call, with
 * no constraints set. It returns as soon as the request is handed over.
 */
package app.jobs;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalrorix.securemessagingplus.workers.ForwardMessageWorker;
import com.jalrorix.securemessagingplus.workers.NewMessageWorkerKt;

/** Enqueues ForwardMessageWorker: a copy of a stored message to each recipient. */
public final class ForwardMessageUseCase {

    public final WorkManager workManager;

    public ForwardMessageUseCase(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }

    /** usernames and isGroup are paired by index. */
    public final void execute(long messageDbId, @NonNull String[] usernames, @NonNull boolean[] isGroup, int options) {
        Data.Builder dataBuilder = new Data.Builder();
        // Only the stored message's database id travels, not its text, which keeps this Data
        // small.
        dataBuilder.putLong("KEY_MSG_DB_ID", messageDbId);
        dataBuilder.putStringArray("KEY_CONTACT_USERNAME", usernames);
        // The group flags go under NewMessageWorkerKt's KEY_CONTACT_SIGNED, the same key
        // NewMessageUseCase uses. Each flag sits at the same index as its username.
        dataBuilder.putBooleanArray(NewMessageWorkerKt.KEY_CONTACT_SIGNED, isGroup);
        dataBuilder.putInt("KEY_MESSAGE_OPTIONS", options);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ForwardMessageWorker.class);
        requestBuilder.setInputData(dataBuilder.build());
        // enqueue returns at once and the work runs later. Nothing here waits for the work or
        // reads its outcome.
        workManager.enqueue(requestBuilder.build());
    }
}
