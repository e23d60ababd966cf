/*
 * Stores the WorkManager passed to its constructor in a public final field and does nothing else.
 */
package app.jobs;

import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class AttachmentHolder {

    public final WorkManager workManager;

    public AttachmentHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
