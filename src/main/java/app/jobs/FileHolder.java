package app.jobs;

import androidx.annotation.NonNull;

/**
 * Holds the work manager reference passed in and nothing more.
 */
public final class FileHolder {

    public final Y1.C_2 workManager;

    public FileHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }
}
