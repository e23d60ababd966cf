/*
 * Holds the WorkManager passed in at construction, with no other state or methods.
 */
package app.jobs;

import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class FileHolder {

    public final WorkManager workManager;

    public FileHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
