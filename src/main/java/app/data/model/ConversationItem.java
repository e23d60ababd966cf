/*
 * Holds one conversation row as public final fields, set once by the constructor, plus one mutable
 * selection flag. equals and hashCode cover all sixteen constructor fields. So a copy whose
 * preview was decrypted never equals the row it came from, while two rows built from the same
 * query values always compare equal.
 */
package app.data.model;

import java.util.Objects;

/**
 * One row of the conversation list: the contact, its newest message and the conversation's
 * counts. preview is the newest message's stored textData, encrypted with iv and encryption as
 * the DAO reads it; ConversationViewModel hands the list a copy with it decrypted. isSelected is set by the list and stays out of equals and hashCode.
 */
public final class ConversationItem {
    public final long id;
    public final long ownerId;
    public final long contactId;
    public final String name;
    public final String imagePath;
    public final String preview;
    public final boolean isGroup;
    public final int type;
    public final String fallbackName;
    public final long timestamp;
    public final long lastMessageId;
    public final String fromUser;
    public final String iv;
    public final int encryption;
    public final int unreadCount;
    public final int messageCount;
    /**
     * Not final and left out of hashCode, so flipping it never moves the item's hash bucket. An
     * item stored in a HashSet can still be found after selection changes.
     */
    public boolean isSelected;

    public ConversationItem(long id, long ownerId, long contactId, String name, String imagePath, String preview, boolean isGroup, int type, String fallbackName, long timestamp, long lastMessageId, String fromUser, String iv, int encryption, int unreadCount, int messageCount) {
        this.id = id;
        this.ownerId = ownerId;
        this.contactId = contactId;
        this.name = name;
        this.imagePath = imagePath;
        this.preview = preview;
        this.isGroup = isGroup;
        this.type = type;
        this.fallbackName = fallbackName;
        this.timestamp = timestamp;
        this.lastMessageId = lastMessageId;
        this.fromUser = fromUser;
        this.iv = iv;
        this.encryption = encryption;
        this.unreadCount = unreadCount;
        this.messageCount = messageCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this instanceof test cannot let a subclass break the symmetry of
        // equals.
        if (!(other instanceof ConversationItem)) {
            return false;
        }
        ConversationItem item = (ConversationItem) other;
        // Primitives are compared with ==, and strings with Objects.equals. Two nulls count as
        // equal, but a null against a non-null value does not.
        return id == item.id && ownerId == item.ownerId && contactId == item.contactId && Objects.equals(name, item.name) && Objects.equals(imagePath, item.imagePath) && Objects.equals(preview, item.preview) && isGroup == item.isGroup && type == item.type && Objects.equals(fallbackName, item.fallbackName) && timestamp == item.timestamp && lastMessageId == item.lastMessageId && Objects.equals(fromUser, item.fromUser) && Objects.equals(iv, item.iv) && encryption == item.encryption && unreadCount == item.unreadCount && messageCount == item.messageCount;
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes the same sixteen fields that equals compares. A field added to one
        // method must be added to the other, or equal items could hash apart.
        return Objects.hash(id, ownerId, contactId, name, imagePath, preview, isGroup, type, fallbackName, timestamp, lastMessageId, fromUser, iv, encryption, unreadCount, messageCount);
    }
}
