/*
 * Value object for the settings of a message being composed: attachment, type, options and
 * expiration in seconds. Its fields are final, so a change goes through copy, which builds a new
 * instance and takes a bit mask naming the fields to keep from the source.
 */
package app.messages.attachments;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class NewMessageHelper {
    public final File attachment;
    public final int messageType;
    public final int messageOptions;
    public final int expirationSeconds;

    public NewMessageHelper(File attachment, int messageType, int messageOptions, int expirationSeconds) {
        this.attachment = attachment;
        this.messageType = messageType;
        this.messageOptions = messageOptions;
        this.expirationSeconds = expirationSeconds;
    }

    public NewMessageHelper() {
        // Defaults are no attachment, type 0, options 3 and 2592000 seconds, which is 30 days.
        this(null, 0, 3, 2592000);
    }

    // Each set bit of the mask keeps the source's value for that field.
    public static NewMessageHelper copy(NewMessageHelper source, File attachment, int messageType, int messageOptions, int expirationSeconds, int mask) {
        if((mask & 1) != 0) {
            attachment = source.attachment;
        };
        if((mask & 2) != 0) {
            messageType = source.messageType;
        };
        if((mask & 4) != 0) {
            messageOptions = source.messageOptions;
        };
        if((mask & 8) != 0) {
            expirationSeconds = source.expirationSeconds;
        };
        // E.g. mask 12 (4 + 8) keeps options and expiration and takes the passed attachment and
        // type, as SetFileCoroutine does.
        return new NewMessageHelper(attachment, messageType, messageOptions, expirationSeconds);
    }

    /** The name the option screens call: the same copy, the mask's bits keeping the source's fields. */
    public static NewMessageHelper copy$default(NewMessageHelper source, File attachment, int messageType, int messageOptions, int expirationSeconds, int mask) {
        return copy(source, attachment, messageType, messageOptions, expirationSeconds, mask);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof NewMessageHelper)) return false;
        NewMessageHelper o = (NewMessageHelper)other;
        // Attachments compare null-safely with File.equals; the three ints must match exactly.
        return Intrinsics.areEqual(attachment, o.attachment) && messageType == o.messageType && messageOptions == o.messageOptions && expirationSeconds == o.expirationSeconds;
    }

    @Override
    public final int hashCode() {
        int attachment;
        if(this.attachment == null) {
            attachment = 0;
        } else {
            attachment = this.attachment.hashCode();
        };
        // Multiplies by 31 at each step, with int overflow wrapping; the defaults give ((0*31 +
        // 0)*31 + 3)*31 + 2592000 = 2592093.
        return ((attachment*31 + messageType)*31 + messageOptions)*31 + expirationSeconds;
    }

    @Override
    public final String toString() {
        return "NewMessageHelper(attachment=" + attachment + ", messageType=" + messageType + ", messageOptions=" + messageOptions + ", expirationSeconds=" + expirationSeconds + ')';
    }
}
