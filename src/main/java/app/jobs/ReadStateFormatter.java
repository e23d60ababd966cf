/*
 * Turns the low two bits of a state int into a label: read for bit 1 and filed for bit 2. Other
 * bits are ignored.
 */
package app.jobs;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Formats read and filed state flags as a label. */
public final class ReadStateFormatter {
    /**
     * Index 0 is an empty placeholder that describeReadState never reads.
     */
    public static final List<String> stateLabels = CollectionsKt.listOf(new String[]{"", "Read", "Filed"});

    /** Describe message state flags for UI strings. */
    @NonNull
    public static String describeReadState(int stateFlags) {
        if (stateFlags == 0) {
            return "";
        }
        String isRead = null;
        if (((stateFlags & 1) == 1)) {
            isRead = stateLabels.get(1);
        }

        String isFiled = null;
        if (((stateFlags & 2) == 2)) {
            isFiled = stateLabels.get(2);
        }

        // Flags 3 give "Read | Filed", 1 gives "Read" and 2 gives "Filed". Flags 8 give an empty
        // string.
        if (isRead == null) {
            return isFiled != null ? isFiled : "";
        }
        else if (isFiled == null) {
            return isRead;
        }
        else {
            return isRead + " | " + isFiled;
        }
    }
}
