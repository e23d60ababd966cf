/*
 * Carries the compose screen's navigation arguments. fromBundle reads each key from a Bundle and
 * falls back to a default when the key is absent; the value methods compare, hash and print all
 * six fields. Instances are immutable, and two built from bundles with the same values are equal
 * and share a hash code.
 */
package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavArgs;

public final class ComposeFragmentArgs implements NavArgs
{
    public final String toUser;
    public final String message;
    public final long fwdDatabaseId;
    public final boolean isGroup;
    public final long toUserId;
    public final boolean isDistributionList;
    
    public ComposeFragmentArgs(final String toUser, final String message, final long fwdDatabaseId, final boolean isGroup, final long toUserId, final boolean isDistributionList) {
        this.toUser = toUser;
        this.message = message;
        this.fwdDatabaseId = fwdDatabaseId;
        this.isGroup = isGroup;
        this.toUserId = toUserId;
        this.isDistributionList = isDistributionList;
    }
    
    public static final ComposeFragmentArgs fromBundle(final Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Set before any read, so any unparcelling of the Bundle's contents uses this class's
        // loader.
        bundle.setClassLoader(ComposeFragmentArgs.class.getClassLoader());
        String toUser;
        // A missing key yields null, and a key present with a null value also yields null, so
        // callers cannot tell the two apart.
        if (bundle.containsKey("toUser")) {
            toUser = bundle.getString("toUser");
        }
        else {
            toUser = null;
        }
        String message;
        if (bundle.containsKey("message")) {
            message = bundle.getString("message");
        }
        else {
            message = null;
        }
        long fwdDatabaseId;
        if (bundle.containsKey("fwdDatabaseId")) {
            fwdDatabaseId = bundle.getLong("fwdDatabaseId");
        }
        else {
            // -1 is the default when no forwarded id is passed; ComposeStateObserver likewise
            // treats only forwarded ids above -1 as set.
            fwdDatabaseId = -1L;
        }
        final boolean containsKey = bundle.containsKey("isGroup");
        // Initialised here so it stays false unless the isDistributionList key is present.
        boolean isDistributionList = false;
        boolean isGroup;
        if (containsKey) {
            isGroup = bundle.getBoolean("isGroup");
        }
        else {
            isGroup = false;
        }
        long toUserId;
        if (bundle.containsKey("toUserId")) {
            toUserId = bundle.getLong("toUserId");
        }
        else {
            // Same -1 default as fwdDatabaseId.
            toUserId = -1L;
        }
        if (bundle.containsKey("isDistributionList")) {
            isDistributionList = bundle.getBoolean("isDistributionList");
        }
        return new ComposeFragmentArgs(toUser, message, fwdDatabaseId, isGroup, toUserId, isDistributionList);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComposeFragmentArgs)) {
            return false;
        }
        final ComposeFragmentArgs composeFragmentArgs = (ComposeFragmentArgs)o;
        // Strings compare by value, with null equal to null; the longs and booleans compare
        // directly.
        return Intrinsics.areEqual(this.toUser, composeFragmentArgs.toUser) && Intrinsics.areEqual(this.message, composeFragmentArgs.message) && this.fwdDatabaseId == composeFragmentArgs.fwdDatabaseId && this.isGroup == composeFragmentArgs.isGroup && this.toUserId == composeFragmentArgs.toUserId && this.isDistributionList == composeFragmentArgs.isDistributionList;
    }
    
    @Override
    public final int hashCode() {
        final String toUser = this.toUser;
        int messageHash = 0;
        int toUserHash;
        if (toUser == null) {
            toUserHash = 0;
        }
        else {
            toUserHash = toUser.hashCode();
        }
        final String message = this.message;
        if (message != null) {
            messageHash = message.hashCode();
        }
        final long fwdDatabaseId = this.fwdDatabaseId;
        final long toUserId = this.toUserId;
        int isGroupHash;
        if (this.isGroup) {
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
            isGroupHash = 1231;
        }
        else {
            isGroupHash = 1237;
        }
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, as
        // Long.hashCode does. For -1 every bit is set in both halves, so the result is 0.
        final int fwdDatabaseIdHash = (int)(fwdDatabaseId ^ fwdDatabaseId >>> 32);
        final int toUserIdHash = (int)(toUserId ^ toUserId >>> 32);
        final int isDistributionListHash = this.isDistributionList ? 1231 : 1237;
        // Chains the fields with a multiplier of 31 in declaration order, so reordering the terms
        // changes every hash. For example, all-default args (null, null, -1, false, -1, false)
        // give ((((0*31+0)*31+0)*31+1237)*31+0)*31+1237 = 1189994.
        return ((((toUserHash * 31 + messageHash) * 31 + fwdDatabaseIdHash) * 31 + isGroupHash) * 31 + toUserIdHash) * 31 + isDistributionListHash;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ComposeFragmentArgs(toUser=");
        sb.append(this.toUser);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", fwdDatabaseId=");
        sb.append(this.fwdDatabaseId);
        sb.append(", isGroup=");
        sb.append(this.isGroup);
        sb.append(", toUserId=");
        sb.append(this.toUserId);
        sb.append(", isDistributionList=");
        sb.append(this.isDistributionList);
        sb.append(')');
        return sb.toString();
    }
}
