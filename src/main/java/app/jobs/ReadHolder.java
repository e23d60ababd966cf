package app.jobs;

import androidx.annotation.NonNull;

/**
 * Only stores the work manager reference given at construction.
 */
public final class ReadHolder {

    public final Y1.C_2 workManager;

    public ReadHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }
}
