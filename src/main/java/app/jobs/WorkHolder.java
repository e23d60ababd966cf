/*
 * Stores the WorkManager passed to its constructor in a public final field; no other behaviour.
 */
package app.jobs;

import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class WorkHolder {

    public final WorkManager workManager;

    public WorkHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
