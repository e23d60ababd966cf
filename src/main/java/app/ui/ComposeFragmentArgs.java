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
        bundle.setClassLoader(ComposeFragmentArgs.class.getClassLoader());
        String string;
        if (bundle.containsKey("toUser")) {
            string = bundle.getString("toUser");
        }
        else {
            string = null;
        }
        String string2;
        if (bundle.containsKey("message")) {
            string2 = bundle.getString("message");
        }
        else {
            string2 = null;
        }
        long long1;
        if (bundle.containsKey("fwdDatabaseId")) {
            long1 = bundle.getLong("fwdDatabaseId");
        }
        else {
            long1 = -1L;
        }
        final boolean containsKey = bundle.containsKey("isGroup");
        boolean boolean1 = false;
        boolean boolean2;
        if (containsKey) {
            boolean2 = bundle.getBoolean("isGroup");
        }
        else {
            boolean2 = false;
        }
        long long2;
        if (bundle.containsKey("toUserId")) {
            long2 = bundle.getLong("toUserId");
        }
        else {
            long2 = -1L;
        }
        if (bundle.containsKey("isDistributionList")) {
            boolean1 = bundle.getBoolean("isDistributionList");
        }
        return new ComposeFragmentArgs(string, string2, long1, boolean2, long2, boolean1);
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
        return Intrinsics.areEqual(this.toUser, composeFragmentArgs.toUser) && Intrinsics.areEqual(this.message, composeFragmentArgs.message) && this.fwdDatabaseId == composeFragmentArgs.fwdDatabaseId && this.isGroup == composeFragmentArgs.isGroup && this.toUserId == composeFragmentArgs.toUserId && this.isDistributionList == composeFragmentArgs.isDistributionList;
    }
    
    @Override
    public final int hashCode() {
        final String toUser = this.toUser;
        int hashCode = 0;
        int n;
        if (toUser == null) {
            n = 0;
        }
        else {
            n = toUser.hashCode();
        }
        final String message = this.message;
        if (message != null) {
            hashCode = message.hashCode();
        }
        final long fwdDatabaseId = this.fwdDatabaseId;
        final long toUserId = this.toUserId;
        int hashCode2;
        if (this.isGroup) {
            hashCode2 = 1231;
        }
        else {
            hashCode2 = 1237;
        }
        final int fwdDatabaseIdHash = (int)(fwdDatabaseId ^ fwdDatabaseId >>> 32);
        final int toUserIdHash = (int)(toUserId ^ toUserId >>> 32);
        final int isDistributionList = this.isDistributionList ? 1231 : 1237;
        return ((((n * 31 + hashCode) * 31 + fwdDatabaseIdHash) * 31 + hashCode2) * 31 + toUserIdHash) * 31 + isDistributionList;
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
