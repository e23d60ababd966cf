/*
 * Enqueues one WipeDeviceWorker job with no constraints and no unique name, so every call adds
 * another wipe job.
 */
package app.jobs;

import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import android.os.Build;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker;

/** Enqueues the device wipe worker. */
public final class WipeDeviceScheduler {

    public final WorkManager workManager;

    public WipeDeviceScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }

    public final void scheduleWipe() {
        OneTimeWorkRequest wipeWork;
        // On Android 12 and later the request is expedited. RUN_AS_NON_EXPEDITED_WORK_REQUEST lets
        // it run as ordinary work, instead of being dropped, when the app is out of expedited
        // quota.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(WipeDeviceWorker.class);
            requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
            wipeWork = requestBuilder.build();
        } else {
            wipeWork = new OneTimeWorkRequest.Builder(WipeDeviceWorker.class).build();
        }

        workManager.beginWith(wipeWork).enqueue();
    }
}
