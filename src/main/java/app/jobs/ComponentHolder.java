package app.jobs;

import androidx.annotation.NonNull;

import encryption.EncryptionManager;

public final class ComponentHolder {

    @SuppressWarnings("unused")
    public final data.Cache store;
    public final EncryptionManager encryptionManager;
    /**
     * Created per holder, so two holders never share one FilePathHelper instance.
     */
    public final util.FilePathHelper lock = new util.FilePathHelper();

    public ComponentHolder(@NonNull data.Cache store, @NonNull EncryptionManager encryptionManager) {
        this.store = store;
        this.encryptionManager = encryptionManager;
    }
}
