package app.jobs;

import androidx.annotation.NonNull;

/**
 * Holds just the work manager reference it was given.
 */
public final class RetryHolder {

    public final Y1.C_2 workManager;

    public RetryHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }
}
