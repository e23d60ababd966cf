/*
 * Keeps the EncryptionManager passed to its constructor in a public final field and adds no
 * behaviour.
 */
package app.jobs;

import androidx.annotation.NonNull;

import encryption.EncryptionManager;

public final class EncryptionHolder {

    public final EncryptionManager encryptionManager;

    public EncryptionHolder(@NonNull EncryptionManager encryptionManager) {
        this.encryptionManager = encryptionManager;
    }
}
