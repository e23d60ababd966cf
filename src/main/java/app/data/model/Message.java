/*
 * Full message record: every stored column, two derived flags and mutable display state. The
 * constructor null-checks three strings, copies all 25 arguments into fields, sets label to "",
 * and derives isIncoming and isStatusBit4Set from direction and statusFlag. equals, hashCode and
 * toString cover only the 25 constructor fields. label, selected and the derived flags therefore
 * never affect equality or the hash.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import hashing.HashUtils;

public final class Message {
    public final long id;
    public final long ownerId;
    public final long messageId;
    public final long originalMessageId;
    public final long stlMessageId;
    public final int stlFormType;
    public final int direction;
    public final int type;
    public final int restFlag;
    public final int statusFlag;
    public final int expirationFlag;
    public final long creationDate;
    public final long expirationDate;
    public final long contactId;
    public final String contactIdName;
    public final String fromUser;
    public final String textData;
    public final String filePath;
    public final String fileName;
    public final String fileExtension;
    public final boolean isGroupMessage;
    public final boolean canForward;
    public final String iv;
    /**
     * Mutable text that starts as ""; it is outside equality and the hash.
     */
    public String label;
    public final int encryption;
    /**
     * Stored as a long and folded into the hash like the other longs.
     */
    public final long deleted;

    /**
     * contactIdName, fromUser and textData go through Intrinsics.checkNotNullParameter; filePath, fileName, fileExtension and
     * iv may be null and then hash to 0.
     */
    public Message(long id, long ownerId, long messageId, long originalMessageId, long stlMessageId, int stlFormType, int direction, int type, int restFlag, int statusFlag, int expirationFlag, long creationDate, long expirationDate, long contactId, String contactIdName, String fromUser, String textData, String filePath, String fileName, String fileExtension, boolean isGroupMessage, boolean canForward, String iv, int encryption, long deleted) {
        Intrinsics.checkNotNullParameter(contactIdName, "contactIdName");
        Intrinsics.checkNotNullParameter(fromUser, "fromUser");
        Intrinsics.checkNotNullParameter(textData, "textData");
        this.id = id;
        this.ownerId = ownerId;
        this.messageId = messageId;
        this.originalMessageId = originalMessageId;
        this.stlMessageId = stlMessageId;
        this.stlFormType = stlFormType;
        this.direction = direction;
        this.type = type;
        this.restFlag = restFlag;
        this.statusFlag = statusFlag;
        this.expirationFlag = expirationFlag;
        this.creationDate = creationDate;
        this.expirationDate = expirationDate;
        this.contactId = contactId;
        this.contactIdName = contactIdName;
        this.fromUser = fromUser;
        this.textData = textData;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.isGroupMessage = isGroupMessage;
        this.canForward = canForward;
        this.iv = iv;
        this.encryption = encryption;
        this.deleted = deleted;
        // True only when direction is 0; every other value, including negative ones, gives false.
        this.isIncoming = direction == 0;
        // bit 4 of the status flag
        this.isStatusBit4Set = (statusFlag & 4) == 4;
        this.label = "";
    }

    /**
     * Mutable and outside equals and hashCode, so toggling it keeps a Message's hash stable inside
     * sets and maps.
     */
    public boolean selected;
    /**
     * Computed once in the constructor. Its source field is compared in equals, so leaving it out
     * of equality loses nothing.
     */
    public final boolean isIncoming;
    public final boolean isStatusBit4Set;

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Message)) {
            return false;
        }
        Message message = (Message) other;
        // Compares all 25 constructor fields in declaration order. Longs and ints compare by
        // value, and strings go through Intrinsics.areEqual, so a null filePath, fileName,
        // fileExtension or iv matches only another null.
        return this.id == message.id && this.ownerId == message.ownerId && this.messageId == message.messageId && this.originalMessageId == message.originalMessageId && this.stlMessageId == message.stlMessageId && this.stlFormType == message.stlFormType && this.direction == message.direction && this.type == message.type && this.restFlag == message.restFlag && this.statusFlag == message.statusFlag && this.expirationFlag == message.expirationFlag && this.creationDate == message.creationDate && this.expirationDate == message.expirationDate && this.contactId == message.contactId && Intrinsics.areEqual(this.contactIdName, message.contactIdName) && Intrinsics.areEqual(this.fromUser, message.fromUser) && Intrinsics.areEqual(this.textData, message.textData) && Intrinsics.areEqual(this.filePath, message.filePath) && Intrinsics.areEqual(this.fileName, message.fileName) && Intrinsics.areEqual(this.fileExtension, message.fileExtension) && this.isGroupMessage == message.isGroupMessage && this.canForward == message.canForward && Intrinsics.areEqual(this.iv, message.iv) && this.encryption == message.encryption && this.deleted == message.deleted;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each long is folded by XORing its upper and lower 32 bits. For example, id -1 folds to 0
        // because both halves are all ones. With id 1 and ownerId 1, the value is 1 * 31 + 1 = 32
        // before messageId is added.
        long id = this.id;
        long ownerId = this.ownerId;
        long messageId = this.messageId;
        long originalMessageId = this.originalMessageId;
        long stlMessageId = this.stlMessageId;
        // The int fields from stlFormType to expirationFlag are added as they are, with a multiply
        // by 31 after each.
        int hash = (((((((((((int) (id ^ (id >>> 32)) * 31 + (int) (ownerId ^ (ownerId >>> 32))) * 31 + (int) (messageId ^ (messageId >>> 32))) * 31 + (int) (originalMessageId ^ (originalMessageId >>> 32))) * 31 + (int) (stlMessageId ^ (stlMessageId >>> 32))) * 31 + this.stlFormType) * 31 + this.direction) * 31 + this.type) * 31 + this.restFlag) * 31 + this.statusFlag) * 31 + this.expirationFlag) * 31;
        long creationDate = this.creationDate;
        long expirationDate = this.expirationDate;
        long contactId = this.contactId;
        // Same combination as InsertMessage.hashCode: the three longs are folded, then the three
        // non-null strings go through HashUtils.addHash with 31.
        int withText = HashUtils.addHash(HashUtils.addHash(HashUtils.addHash((((hash + (int) (creationDate ^ (creationDate >>> 32))) * 31 + (int) (expirationDate ^ (expirationDate >>> 32))) * 31 + (int) (contactId ^ (contactId >>> 32))) * 31, this.contactIdName, 31), this.fromUser, 31), this.textData, 31);
        String filePath = this.filePath;
        int withFilePath = (withText + (filePath == null ? 0 : filePath.hashCode())) * 31;
        String fileName = this.fileName;
        int withFileName = (withFilePath + (fileName == null ? 0 : fileName.hashCode())) * 31;
        String fileExtension = this.fileExtension;
        // Each nullable string adds 0 when null. Booleans add 1231 for true and 1237 for false,
        // matching Boolean.hashCode.
        int withFlags = (((withFileName + (fileExtension == null ? 0 : fileExtension.hashCode())) * 31 + (this.isGroupMessage ? 1231 : 1237)) * 31 + (this.canForward ? 1231 : 1237)) * 31;
        String iv = this.iv;
        // encryption is added as a plain int, then the value is multiplied by 31 ready for
        // deleted.
        int withEncryption = ((withFlags + (iv != null ? iv.hashCode() : 0)) * 31 + this.encryption) * 31;
        long deleted = this.deleted;
        // deleted is folded with the shift and XOR operands swapped, which gives the same value,
        // and it is added last with no multiply. A deleted of 0 adds nothing.
        return withEncryption + (int) (deleted >>> 32 ^ deleted);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Lists the 25 constructor fields in declaration order; label, selected and the derived
        // flags are left out.
        StringBuilder builder = new StringBuilder("Message(id=");
        builder.append(this.id);
        builder.append(", ownerId=");
        builder.append(this.ownerId);
        builder.append(", messageId=");
        builder.append(this.messageId);
        builder.append(", originalMessageId=");
        builder.append(this.originalMessageId);
        builder.append(", stlMessageId=");
        builder.append(this.stlMessageId);
        builder.append(", stlFormType=");
        builder.append(this.stlFormType);
        builder.append(", direction=");
        builder.append(this.direction);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", restFlag=");
        builder.append(this.restFlag);
        builder.append(", statusFlag=");
        builder.append(this.statusFlag);
        builder.append(", expirationFlag=");
        builder.append(this.expirationFlag);
        builder.append(", creationDate=");
        builder.append(this.creationDate);
        builder.append(", expirationDate=");
        builder.append(this.expirationDate);
        builder.append(", contactId=");
        builder.append(this.contactId);
        builder.append(", contactIdName=");
        builder.append(this.contactIdName);
        builder.append(", fromUser=");
        builder.append(this.fromUser);
        builder.append(", textData=");
        builder.append(this.textData);
        builder.append(", filePath=");
        builder.append(this.filePath);
        builder.append(", fileName=");
        builder.append(this.fileName);
        builder.append(", fileExtension=");
        builder.append(this.fileExtension);
        builder.append(", isGroupMessage=");
        builder.append(this.isGroupMessage);
        builder.append(", canForward=");
        builder.append(this.canForward);
        builder.append(", iv=");
        builder.append(this.iv);
        builder.append(", encryption=");
        builder.append(this.encryption);
        builder.append(", deleted=");
        builder.append(this.deleted);
        builder.append(")");
        return builder.toString();
    }
}
