/*
 * Stores the WorkManager passed at construction in a public final field; it has no other members.
 */
package app.jobs;

import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class RetryHolder {

    public final WorkManager workManager;

    public RetryHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }
}
