package app.jobs;

import androidx.annotation.NonNull;

/**
 * Keeps the work manager reference given to it and nothing else.
 */
public final class ContactHolder {

    public final Y1.C_2 workManager;

    @SuppressWarnings("unused")
    public ContactHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }
}
