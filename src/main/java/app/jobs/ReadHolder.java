/*
 * Keeps the WorkManager handed to its constructor in a public final field and nothing else.
 */
package app.jobs;

import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class ReadHolder {

    public final WorkManager workManager;

    public ReadHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
