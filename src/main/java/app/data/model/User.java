/*
 * Holds an immutable record of one user: a local id and a userId, username and display name,
 * device id, a folder string, message, expire and presence sync dates, a logged-in flag, an int of
 * options and the current presence id and description. Equality, hash and text form all cover the
 * thirteen fields in constructor order. copy$default builds a new User that may take a new id and
 * userId while copying every other field from the given instance.
 */
package app.data.model;

import hashing.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class User {
    public final String displayName;
    public final String folder;
    public final long id;
    public final int deviceId;
    public final long expireSyncDate;

    public final boolean loggedIn;
    public final long messageSyncDate;
    public final long presenceId;
    public final String presenceDescription;
    public final long presenceSyncDate;
    public final String username;
    public final int userOptions;
    public final long userId;

    /**
     * The four string arguments throw if null, so every User holds non-null strings, and the
     * checks in copy$default on values copied from an existing User always pass.
     */
    public User(long id, long userId, String username, int deviceId, String displayName, String folder, long messageSyncDate, long expireSyncDate, boolean loggedIn, int userOptions, long presenceId, String presenceDescription, long presenceSyncDate) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(presenceDescription, "presenceDescription");
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.deviceId = deviceId;
        this.displayName = displayName;
        this.folder = folder;
        this.messageSyncDate = messageSyncDate;
        this.expireSyncDate = expireSyncDate;
        this.loggedIn = loggedIn;
        this.userOptions = userOptions;
        this.presenceId = presenceId;
        this.presenceDescription = presenceDescription;
        this.presenceSyncDate = presenceSyncDate;
    }

    // defaultsMask bit 1 keeps the old id, bit 2 keeps the old userId
    public static User copy$default(User user, long id, long userId, int defaultsMask) {
        // For example, copy$default(u, 5, 9, 1) keeps u.id and sets userId to 9. Mask 3 yields a
        // User equal to u, mask 0 takes both new values, and other bits have no effect.
        long newId = (defaultsMask & 1) != 0 ? user.id : id;
        long newUserId = (defaultsMask & 2) != 0 ? user.userId : userId;
        String username = user.username;
        int deviceId = user.deviceId;
        String displayName = user.displayName;
        String folder = user.folder;
        long messageSyncDate = user.messageSyncDate;
        long expireSyncDate = user.expireSyncDate;
        boolean loggedIn = user.loggedIn;
        int userOptions = user.userOptions;
        long presenceId = user.presenceId;
        String presenceDescription = user.presenceDescription;
        long presenceSyncDate = user.presenceSyncDate;
        user.getClass();
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(presenceDescription, "presenceDescription");
        return new User(newId, newUserId, username, deviceId, displayName, folder, messageSyncDate, expireSyncDate, loggedIn, userOptions, presenceId, presenceDescription, presenceSyncDate);
    }

    /**
     * Compares the thirteen fields in constructor order and returns false at the first mismatch.
     * Strings go through Intrinsics.areEqual and all other fields through ==.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof User)) {
            return false;
        }
        User user = (User) obj;
        if (this.id != user.id) {
            return false;
        }
        if (this.userId != user.userId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, user.username)) {
            return false;
        }
        if (this.deviceId != user.deviceId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, user.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folder, user.folder)) {
            return false;
        }
        if (this.messageSyncDate != user.messageSyncDate) {
            return false;
        }
        if (this.expireSyncDate != user.expireSyncDate) {
            return false;
        }
        if (this.loggedIn != user.loggedIn) {
            return false;
        }
        if (this.userOptions != user.userOptions) {
            return false;
        }
        if (this.presenceId != user.presenceId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presenceDescription, user.presenceDescription)) {
            return false;
        }
        if (this.presenceSyncDate != user.presenceSyncDate) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        long userId = this.userId;
        // In the first stage, the folded id and userId are chained with factor 31, then username
        // is mixed in with HashUtils.combineHash. deviceId is added next, then displayName and
        // folder go through combineHash.
        int combineHash = HashUtils.combineHash(HashUtils.combineHash((HashUtils.combineHash(((((int) (id ^ (id >>> 32))) * 31) + ((int) (userId ^ (userId >>> 32)))) * 31, this.username, 31) + this.deviceId) * 31, this.displayName, 31), this.folder, 31);
        long messageSyncDate = this.messageSyncDate;
        long expireSyncDate = this.expireSyncDate;
        // The second stage appends messageSyncDate, expireSyncDate, loggedIn as 1231 or 1237, and
        // userOptions, multiplying by 31 before each next value is added.
        int hash = ((((combineHash + ((int) (messageSyncDate ^ (messageSyncDate >>> 32)))) * 31 + ((int) (expireSyncDate ^ (expireSyncDate >>> 32)))) * 31 + (this.loggedIn ? 1231 : 1237)) * 31 + this.userOptions) * 31;
        long presenceId = this.presenceId;
        // The last stage adds presenceId, mixes in presenceDescription and finally adds the folded
        // presenceSyncDate without a further multiply. The field order matches equals, so equal
        // users always hash the same.
        int combineHash2 = HashUtils.combineHash((hash + ((int) (presenceId ^ (presenceId >>> 32)))) * 31, this.presenceDescription, 31);
        long presenceSyncDate = this.presenceSyncDate;
        return combineHash2 + ((int) (presenceSyncDate ^ (presenceSyncDate >>> 32)));
    }

    /**
     * Every field prints as name=value in constructor order, and StringBuilder converts the longs,
     * ints and the boolean to text.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("User(id=");
        builder.append(this.id);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", username=");
        builder.append(this.username);
        builder.append(", deviceId=");
        builder.append(this.deviceId);
        builder.append(", displayName=");
        builder.append(this.displayName);
        builder.append(", folder=");
        builder.append(this.folder);
        builder.append(", messageSyncDate=");
        builder.append(this.messageSyncDate);
        builder.append(", expireSyncDate=");
        builder.append(this.expireSyncDate);
        builder.append(", loggedIn=");
        builder.append(this.loggedIn);
        builder.append(", userOptions=");
        builder.append(this.userOptions);
        builder.append(", presenceId=");
        builder.append(this.presenceId);
        builder.append(", presenceDescription=");
        builder.append(this.presenceDescription);
        builder.append(", presenceSyncDate=");
        builder.append(this.presenceSyncDate);
        builder.append(')');
        return builder.toString();
    }
}
