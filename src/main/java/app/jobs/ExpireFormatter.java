/*
 * Turns the expiry bits of a flag int into a label. Bit 1 means on read and bit 2 means on file;
 * other bits are ignored.
 */
package app.jobs;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Formats expiry flags as a label. */
public final class ExpireFormatter {
    /**
     * describeExpire reads only indexes 1 and 2; index 0 is never used.
     */
    public static final List<String> expireLabels = CollectionsKt.listOf(new String[]{"Not Set", "On Read", "On File"});

    /** Describe expire flags for UI strings. */
    @NonNull
    public static String describeExpire(int stateFlags) {
        if (stateFlags == 0) {
            return "";
        }
        String onRead = null;
        if (((stateFlags & 1) == 1)) {
            onRead = expireLabels.get(1);
        }

        String onFiled = null;
        if (((stateFlags & 2) == 2)) {
            onFiled = expireLabels.get(2);
        }

        // Flags 3 give "Expire: On Read, On File" and 2 gives "Expire: On File". Flags 4 give an
        // empty string, since neither bit is set.
        if (onRead == null) {
            return onFiled != null ? ("Expire: " + onFiled) : "";
        }
        else if (onFiled == null) {
            return "Expire: " + onRead;
        }
        else {
            return "Expire: " + onRead + ", " + onFiled;
        }
    }
}
