package app.jobs;

import androidx.annotation.NonNull;

/**
 * Keeps only the work manager reference passed in and adds nothing else.
 */
public final class AttachmentHolder {

    public final Y1.C_2 workManager;

    public AttachmentHolder(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }
}
