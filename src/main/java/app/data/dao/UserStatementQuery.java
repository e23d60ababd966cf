/*
 * Supplies the SQL text for the user DAO's shared statements. The kind given at construction picks
 * one of seven statements, which SharedSQLiteStatement compiles and reuses.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserStatementQuery extends SharedSQLiteStatement {

    public final int kind;

    public UserStatementQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM contacts WHERE ownerId = ?";
            case 1:
                return "DELETE FROM contacts";
            case 2:
                // Logging in matches on userId while kind 3 logs out by username, so the two take
                // different keys.
                return "UPDATE users SET loggedIn = 1 WHERE userId =?";
            case 3:
                return "UPDATE users SET loggedIn = 0 WHERE username = ?";
            case 4:
                return "DELETE FROM users WHERE _id = ?";
            case 5:
                return "DELETE FROM users";
            // Any kind outside 0 to 5, negative ones included, gets this presenceMenu delete.
            default:
                return "DELETE FROM presenceMenu WHERE ownerId = ?";
        }
    }
}
