package app.jobs;

import androidx.annotation.NonNull;

/**
 * Keeps the work manager reference passed in and has no behaviour.
 */
public final class SyncHolder {

    public final Y1.C_2 workManager;

    public SyncHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }
}
