/*
 * Keeps the WorkManager given at construction in a public final field and offers nothing else.
 */
package app.jobs;

import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class WorkManagerHolder {

    public final WorkManager workManager;

    public WorkManagerHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
