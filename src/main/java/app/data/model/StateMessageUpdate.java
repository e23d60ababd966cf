/*
 * Holds an immutable pair of an id and an int status flag, compared by both, with a matching hash
 * and text form.
 */
package app.data.model;

import text.TextUtils;

public final class StateMessageUpdate {
    public final long id;
    public final int statusFlag;

    /**
     * The parameters take the status flag first and the id second, the reverse of the order
     * toString prints them in, so callers must not swap them.
     */
    public StateMessageUpdate(int statusFlag, long id) {
        this.id = id;
        this.statusFlag = statusFlag;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateMessageUpdate)) {
            return false;
        }
        StateMessageUpdate stateMessageUpdate = (StateMessageUpdate) obj;
        if (this.id != stateMessageUpdate.id) {
            return false;
        }
        if (this.statusFlag != stateMessageUpdate.statusFlag) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long id = this.id;
        // For id=2 and statusFlag=5 the hash is 2*31+5 = 67.
        return (((int) (id ^ (id >>> 32))) * 31) + this.statusFlag;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("StateMessageUpdate(id=");
        builder.append(this.id);
        builder.append(", statusFlag=");
        return TextUtils.appendInt(builder, this.statusFlag, ')');
    }
}
