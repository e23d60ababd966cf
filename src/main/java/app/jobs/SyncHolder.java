/*
 * Keeps the WorkManager from its constructor in a public final field and does nothing more.
 */
package app.jobs;

import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class SyncHolder {

    public final WorkManager workManager;

    public SyncHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
