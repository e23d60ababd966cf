/*
 * Holds one non-null WorkManager, set once by the constructor. It enqueues nothing itself; callers
 * read workManager and do the enqueuing.
 */
package app.jobs;

import androidx.annotation.NonNull;
import androidx.work.WorkManager;

/**
 * Holds the work manager that AccountJobLauncher enqueues a user's DeleteMessagesWorker on.
 */
public final class DeleteMessagesScheduler {

    public final WorkManager workManager;

    public DeleteMessagesScheduler(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
