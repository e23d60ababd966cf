package app.jobs;

import androidx.annotation.NonNull;

/**
 * Only keeps the work manager reference passed in.
 */
public final class WorkHolder {

    public final Y1.C_2 workManager;

    public WorkHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }
}
