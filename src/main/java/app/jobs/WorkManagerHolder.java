package app.jobs;

import androidx.annotation.NonNull;

/**
 * Only keeps the work manager reference passed in and adds no behaviour.
 */
public final class WorkManagerHolder {

    public final Y1.C_2 workManager;

    public WorkManagerHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }
}
