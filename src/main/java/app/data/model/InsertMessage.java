/*
 * Holds the values for inserting a message. It has the columns of Message except id,
 * fileExtension, encryption and deleted. equals, hashCode and toString still account for a file
 * extension that is always null and an encryption of 1. As a result, its text form lists the same
 * fields in the same order as Message's, minus id and deleted. All fields are final, so equality
 * and the hash cannot change after construction.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;
import hashing.HashUtils;
import text.PathJoiner;

public final class InsertMessage {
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
    public final boolean isGroupMessage;
    public final boolean canForward;
    /**
     * May be null; equals and hashCode handle a null value.
     */
    public final String iv;

    /**
     * contactIdName, fromUser and textData go through Intrinsics.checkNotNullParameter; filePath, fileName and iv may be null
     * and then hash as 0.
     */
    public InsertMessage(long ownerId, long messageId, long originalMessageId, long stlMessageId, int stlFormType, int direction, int type, int restFlag, int statusFlag, int expirationFlag, long creationDate, long expirationDate, long contactId, String contactIdName, String fromUser, String textData, String filePath, String fileName, String fileExtension, boolean isGroupMessage, boolean canForward, String iv) {
        Intrinsics.checkNotNullParameter(contactIdName, "contactIdName");
        Intrinsics.checkNotNullParameter(fromUser, "fromUser");
        Intrinsics.checkNotNullParameter(textData, "textData");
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
        this.isGroupMessage = isGroupMessage;
        this.canForward = canForward;
        this.iv = iv;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsertMessage)) {
            return false;
        }
        InsertMessage insertMessage = (InsertMessage) other;
        // Longs and ints compare by value, and strings go through Intrinsics.areEqual, so nullable
        // fields match only when both are null or equal. The areEqual call on two nulls always
        // holds, so the file extension never tells two instances apart.
        return this.ownerId == insertMessage.ownerId && this.messageId == insertMessage.messageId && this.originalMessageId == insertMessage.originalMessageId && this.stlMessageId == insertMessage.stlMessageId && this.stlFormType == insertMessage.stlFormType && this.direction == insertMessage.direction && this.type == insertMessage.type && this.restFlag == insertMessage.restFlag && this.statusFlag == insertMessage.statusFlag && this.expirationFlag == insertMessage.expirationFlag && this.creationDate == insertMessage.creationDate && this.expirationDate == insertMessage.expirationDate && this.contactId == insertMessage.contactId && Intrinsics.areEqual(this.contactIdName, insertMessage.contactIdName) && Intrinsics.areEqual(this.fromUser, insertMessage.fromUser) && Intrinsics.areEqual(this.textData, insertMessage.textData) && Intrinsics.areEqual(this.filePath, insertMessage.filePath) && Intrinsics.areEqual(this.fileName, insertMessage.fileName) && Intrinsics.areEqual((Object) null, null) && this.isGroupMessage == insertMessage.isGroupMessage && this.canForward == insertMessage.canForward && Intrinsics.areEqual(this.iv, insertMessage.iv);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from ownerId folded by XORing its halves, and multiplies by 31 before each later
        // field is added. With ownerId 1 and messageId 2, the value is 1 * 31 + 2 = 33 before
        // originalMessageId is added.
        long ownerId = this.ownerId;
        long messageId = this.messageId;
        long originalMessageId = this.originalMessageId;
        long stlMessageId = this.stlMessageId;
        // The int fields from stlFormType to expirationFlag are added as they are, with no
        // folding. The final multiply gets the value ready for creationDate.
        int hash = ((((((((((int) (ownerId ^ (ownerId >>> 32)) * 31 + (int) (messageId ^ (messageId >>> 32))) * 31 + (int) (originalMessageId ^ (originalMessageId >>> 32))) * 31 + (int) (stlMessageId ^ (stlMessageId >>> 32))) * 31 + this.stlFormType) * 31 + this.direction) * 31 + this.type) * 31 + this.restFlag) * 31 + this.statusFlag) * 31 + this.expirationFlag) * 31;
        long creationDate = this.creationDate;
        long expirationDate = this.expirationDate;
        long contactId = this.contactId;
        // creationDate, expirationDate and contactId are folded like the other longs. Then
        // contactIdName, fromUser and textData, which the constructor requires to be non-null, go
        // through HashUtils.addHash with 31.
        int withText = HashUtils.addHash(HashUtils.addHash(HashUtils.addHash((((hash + (int) (creationDate ^ (creationDate >>> 32))) * 31 + (int) (expirationDate ^ (expirationDate >>> 32))) * 31 + (int) (contactId ^ (contactId >>> 32))) * 31, this.contactIdName, 31), this.fromUser, 31), this.textData, 31);
        String filePath = this.filePath;
        // filePath may be null and then adds 0 before the next multiply.
        int withFilePath = (withText + (filePath == null ? 0 : filePath.hashCode())) * 31;
        String fileName = this.fileName;
        // 961 = 31 * 31: the always-null file extension adds only the factor
        int withFlags = ((((withFilePath + (fileName == null ? 0 : fileName.hashCode())) * 961) + (this.isGroupMessage ? 1231 : 1237)) * 31 + (this.canForward ? 1231 : 1237)) * 31;
        // iv may be null and then adds 0. If the value before this step were 0 and iv were null,
        // the result would be 0 * 31 + 1 = 1.
        String iv = this.iv;
        // the fixed encryption value 1 ends the hash
        return ((withFlags + (iv != null ? iv.hashCode() : 0)) * 31) + 1;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Fields print in declaration order, with the file extension and encryption slotted where
        // Message puts them.
        StringBuilder builder = new StringBuilder("InsertMessage(ownerId=");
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
        // Appending a null Object writes the text "null".
        builder.append((Object) null);
        builder.append(", isGroupMessage=");
        builder.append(this.isGroupMessage);
        builder.append(", canForward=");
        builder.append(this.canForward);
        builder.append(", iv=");
        // Passes iv to PathJoiner.appendWithSuffix, with the closing text that holds the fixed
        // encryption value as the suffix.
        return PathJoiner.appendWithSuffix(builder, this.iv, ", encryption=1)");
    }
}
