/*
 * Turns a MessageResponse from the network into an InsertMessage row for a given owner. The
 * message text is encrypted with the shared EncryptionManager. The conversation's folder comes
 * from a FilePathHelper kept for the object's lifetime. The store reference is kept, but convert
 * does not read it.
 */
package app.jobs;

import androidx.annotation.NonNull;

import app.data.model.InsertMessage;
import app.data.model.User;

import com.jalrorix.securemessagingplus.data.network.response.ContentResponse;
import com.jalrorix.securemessagingplus.data.network.response.MessageResponse;

import encryption.EncryptedString;
import encryption.EncryptionManager;

public final class ComponentHolder {

    @SuppressWarnings("unused")
    public final UserManagerImpl store;
    public final EncryptionManager encryptionManager;
    /**
     * One instance per holder, asked for a folder on every convert call, including messages that
     * have no attachment.
     */
    public final files.FilePathHelper lock = new files.FilePathHelper();

    public ComponentHolder(@NonNull UserManagerImpl store, @NonNull EncryptionManager encryptionManager) {
        this.store = store;
        this.encryptionManager = encryptionManager;
    }

    /**
     * A received message as a new row: incoming (direction 0), its text encrypted for storage, and
     * for the attachment types 1 and 2 a folder and restFlag 4 (download pending). A group message
     * belongs to the group's conversation, any other to the sender's.
     */
    public final InsertMessage convert(@NonNull User owner, @NonNull MessageResponse item) {
        long contactId = item.isGroup() ? item.getToUserId() : item.getFromUserId();
        String contactName = item.isGroup() ? item.getToUsername() : item.getFromUsername();
        ContentResponse content = item.getContent();
        // A missing content object is encrypted as an empty string rather than skipped. If
        // encryptString returns null, the row gets an empty ciphertext and a null iv.
        EncryptedString text = encryptionManager.encryptString(content == null ? "" : content.getContent());
        boolean hasAttachment = item.getMessageType() == 1 || item.getMessageType() == 2;
        String folder = lock.folderFor(encryptionManager, contactId, contactName, item.isGroup());
        Long original = item.getOriginalMessageId();
        Long stlMessageId = item.getStlMessageId();
        Integer stlFormType = item.getStlFormType();
        // An absent original id or stl message id becomes -1, and an absent stl form type becomes
        // 0. Bit value 8 of the expire flag sets the boolean just before the iv. For example, an
        // expire flag of 9 gives true and an expire flag of 1 gives false.
        return new InsertMessage(owner.id, item.getMessageId(), original == null ? -1L : original,
                stlMessageId == null ? -1L : stlMessageId, stlFormType == null ? 0 : stlFormType, 0,
                item.getMessageType(), hasAttachment ? 4 : 0, item.getStatus(), item.getExpireFlag(),
                item.getCreationDate().getTime(), item.getExpirationDate().getTime(), contactId, contactName,
                item.getFromUsername(), text == null ? "" : text.cipherText, folder, null, null, item.isGroup(),
                (item.getExpireFlag() & 8) == 8, text == null ? null : text.iv);
    }
}
