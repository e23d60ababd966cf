/*
 * Enqueues a GetContactsWorker job for an owner that needs a connected network. The job always
 * asks for groups, and the caller chooses whether contacts are fetched too. The periodic contacts
 * task in ScheduledTask calls this with replace set to true.
 */
package app.jobs;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.GetContactsWorker;

/** Schedules the GetContactsWorker as a unique WorkManager job. */
public final class ContactSyncScheduler {

    /**
     * Serves as the unique work name, so every owner shares one contacts job slot.
     */
    private static final String JOB_GET_CONTACTS_TAG = "RefreshContacts";
    public final WorkManager workManager;

    public ContactSyncScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }

    public final void enqueueContactsRefresh(boolean replace, long ownerId) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLong("KEY_OWNER_ID", ownerId);
        dataBuilder.putBoolean("KEY_GET_CONTACTS", replace);
        dataBuilder.putBoolean("KEY_GET_GROUPS", true);
        Data inputData = dataBuilder.build();

        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GetContactsWorker.class);
        requestBuilder.setConstraints(constraints);
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest request = requestBuilder.build();

        // Under KEEP, a call made while an earlier refresh is still queued or running is dropped,
        // even if it carries a different owner id or replace flag.
        workManager.beginUniqueWork(JOB_GET_CONTACTS_TAG, ExistingWorkPolicy.KEEP, request).enqueue();
    }
}
