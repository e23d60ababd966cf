/*
 * Holds a username and password as a value compared, hashed and printed by both fields.
 */
package app.api;

import text.PathJoiner;

import kotlin.jvm.internal.Intrinsics;

public final class UserCredentials {
    public final String password;
    public final String username;

    public UserCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserCredentials)) {
            return false;
        }
        UserCredentials userCredentials = (UserCredentials) obj;
        // Intrinsics.areEqual compares the fields null-safely.
        return Intrinsics.areEqual(this.username, userCredentials.username) && Intrinsics.areEqual(this.password, userCredentials.password);
    }

    @Override
    public int hashCode() {
        // Unlike equals, this dereferences both fields, so a null username or password throws
        // NullPointerException here.
        return this.password.hashCode() + (this.username.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserCredentials(username=");
        sb.append(this.username);
        sb.append(", password=");
        // The password text and closing ')' go through PathJoiner.appendAndClose, whose result is
        // returned.
        return PathJoiner.appendAndClose(sb, this.password, ')');
    }
}
