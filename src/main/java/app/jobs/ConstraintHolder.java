/*
 * Holds a WorkManager and a connected-network Constraints object that the constructor builds once,
 * for callers to attach to their own requests.
 */
package app.jobs;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.WorkManager;

import androidx.annotation.NonNull;

public final class ConstraintHolder {

    public final WorkManager workManager;
    public final Constraints constraints;

    public ConstraintHolder(@NonNull WorkManager workManager) {
        this.workManager = workManager;

        // Work constraints without content URI triggers
        this.constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }
}
