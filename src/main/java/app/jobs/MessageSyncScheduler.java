/*
 * Enqueues a GetMessagesWorker job for an owner that needs a connected network. It passes the tone
 * and resync choices along with a fixed filter value. The periodic message task in ScheduledTask
 * calls it with playTone true and resync false.
 */
package app.jobs;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;

/**
 * Schedules the {@link GetMessagesWorker} as a unique WorkManager job.
 */
public final class MessageSyncScheduler {

    public final WorkManager workManager;

    public MessageSyncScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }

    public final void enqueueMessageSync(long ownerId, boolean playTone, boolean resync) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLong("KEY_OWNER_ID", ownerId);
        dataBuilder.putInt("KEY_FILTER_OPTIONS", 131);
        dataBuilder.putBoolean("KEY_PLAY_TONE", playTone);
        dataBuilder.putBoolean("KEY_RSYNC", resync);
        Data inputData = dataBuilder.build();

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GetMessagesWorker.class);
        requestBuilder.setConstraints(constraints);
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest request = requestBuilder.build();

        // Every owner shares the name GET_MESSAGES_JOB. Under KEEP, a sync requested while one is
        // queued or running is dropped, and its playTone and resync values go with it.
        workManager.beginUniqueWork("GET_MESSAGES_JOB", ExistingWorkPolicy.KEEP, request).enqueue();
    }
}
