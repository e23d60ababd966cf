/*
 * Deletes users through the user DAO's shared statements, either one row selected by value or
 * every row, as a Callable run on a database thread. Each path returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserUpdateTask implements Callable {
    public final int kind;
    public final UserDao userDao;
    public final long value;

    public UserUpdateTask(UserDao userDao, long value, int kind) {
        this.kind = kind;
        this.userDao = userDao;
        this.value = value;
    }

    @Override
    public final Object call() {

        // Kind 0 runs deleteUserById with value bound to parameter 1, any other kind runs
        // deleteAllUsers, which has no parameter. Each executes in a transaction.
        switch (kind) {
            case 0:
                UserDao userDao = this.userDao;
                SharedSQLiteStatement statement = userDao.deleteUserById;
                RoomDatabase db = userDao.database;
                // The statement is acquired and bound before the transaction opens. The outer
                // finally releases it whatever happens inside.
                SupportSQLiteStatement sqlStatement = statement.acquire();
                sqlStatement.bindLong(1, value);

                try {
                    // Opening the transaction inside the outer try means a failure to begin still
                    // releases the statement.
                    db.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        // Only a normal return from executeUpdateDelete marks the transaction.
                        // Otherwise endTransaction rolls the delete back.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    statement.release(sqlStatement);
                }

                return Unit.INSTANCE;

            default:
                UserDao userDao2 = this.userDao;
                SharedSQLiteStatement statement2 = userDao2.deleteAllUsers;
                RoomDatabase db2 = userDao2.database;
                // Nothing is bound because this statement has no placeholder.
                SupportSQLiteStatement sqlStatement2 = statement2.acquire();

                try {
                    db2.beginTransaction();
                    try {
                        sqlStatement2.executeUpdateDelete();
                        db2.setTransactionSuccessful();
                    } finally {
                        db2.endTransaction();
                    }
                } finally {
                    // Returning the statement lets the next acquire reuse its compiled form.
                    statement2.release(sqlStatement2);
                }

                return Unit.INSTANCE;

        }
    }
}
