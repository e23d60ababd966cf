/*
 * Gives Room's shared statement the SQL for bulk message changes, one fixed string per kind; Room
 * compiles it once and reuses it between acquire and release.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The shared statements of MessageDao; kind picks the SQL, whose values DaoWriteTask binds in
 * placeholder order. 22 clears a user's messages, 23 one conversation's, 24 deletes expired rows,
 * any other kind (25, and 21 and 26, which no method uses) deletes rows cleared before a time.
 */
public final class SharedStatementAdapter extends SharedSQLiteStatement {
    public final int kind;

    public SharedStatementAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 22:
                // Clears the content but keeps the row, storing the bound value in deleted; a row
                // cleared with 0 is never removed, since the default statement needs deleted <> 0.
                return "UPDATE messages SET textData = '', filePath = null, fileName = null, iv = null, deleted = ? WHERE ownerId = ?";
            case 23:
                return "UPDATE messages SET textData = '', filePath = null, fileName = null, iv = null, deleted = ? WHERE ownerId = ? AND contactId = ?";
            case 24:
                // The test is inclusive: a bound 500 removes a row whose expDate is 500.
                return "DELETE FROM messages WHERE expDate <= ?";
            default:
                // The test is strict: a cutoff of 2000 removes a row with deleted 1000 but keeps
                // one with deleted 2000.
                return "DELETE FROM messages WHERE deleted <> 0 AND deleted < ?";
        }
    }
}
