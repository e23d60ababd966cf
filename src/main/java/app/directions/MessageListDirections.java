/*
 * Carries the compose screen's arguments as final fields. Each getArguments call writes them into
 * a new Bundle, one entry per field under the field's own name.
 */
package app.directions;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.jalrorix.securemessagingplus.R;

/**
 * The navigation to the compose screen (the global action), with the arguments that
 * ComposeFragmentArgs reads: the recipient, the text, the message to forward, the group flags.
 */
public final class MessageListDirections implements NavDirections {
    public final String toUser;
    public final String message;
    public final long fwdDatabaseId;
    public final boolean isGroup;
    public final long toUserId;
    public final boolean isDistributionList;

    public MessageListDirections(String toUser, String message, long fwdDatabaseId, boolean isGroup, long toUserId, boolean isDistributionList) {
        this.toUser = toUser;
        this.message = message;
        this.fwdDatabaseId = fwdDatabaseId;
        this.isGroup = isGroup;
        this.toUserId = toUserId;
        this.isDistributionList = isDistributionList;
    }

    /**
     * As the constructor; each set bit of mask (1 toUser, 2 message, 4 fwdDatabaseId, 8 isGroup,
     * 16 toUserId, 32 isDistributionList) gives that argument its default instead.
     */
    public static MessageListDirections forMessage(String toUser, String message, long fwdDatabaseId, boolean isGroup, long toUserId, int mask) {
        // Example: mask 5 sets bits 1 and 4, giving toUser null and fwdDatabaseId -1, with the
        // other arguments as passed. Bit 8 can only force isGroup to false, never to true.
        // isDistributionList is always false here whatever the mask, since forMessage takes no
        // such argument.
        return new MessageListDirections((mask & 1) != 0 ? null : toUser, (mask & 2) != 0 ? null : message,
                (mask & 4) != 0 ? -1L : fwdDatabaseId, (mask & 8) == 0 && isGroup, (mask & 16) != 0 ? -1L : toUserId, false);
    }

    @Override
    public int getActionId() {
        return R.id.action_global_composeFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key string is the argument name the compose screen reads back, so renaming one here
        // breaks that match.
        bundle.putString("toUser", this.toUser);
        bundle.putString("message", this.message);
        bundle.putLong("fwdDatabaseId", this.fwdDatabaseId);
        bundle.putBoolean("isGroup", this.isGroup);
        bundle.putLong("toUserId", this.toUserId);
        bundle.putBoolean("isDistributionList", this.isDistributionList);
        return bundle;
    }
}
