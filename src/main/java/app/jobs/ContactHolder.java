/*
 * Keeps the WorkManager given to its constructor in a public final field; nothing more.
 */
package app.jobs;

import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class ContactHolder {

    public final WorkManager workManager;

    @SuppressWarnings("unused")
    public ContactHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
