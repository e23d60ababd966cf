/*
 * Runs one write on the user DAO's shared statements as a Callable for a database thread. Each
 * path acquires the compiled statement, binds value when the statement needs it, and executes it
 * in a transaction. It then hands the statement back to its SharedSQLiteStatement and returns
 * Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserDeleteTask implements Callable {
    public final int kind;
    public final UserDao userDao;
    public final Object value;

    public UserDeleteTask(UserDao userDao, Object value, int kind) {
        this.kind = kind;
        this.userDao = userDao;
        this.value = value;
    }

    @Override
    public final Object call() {
        // Every kind runs one shared statement in its own transaction. Kind
        // 0 uses deleteContactsByOwner, kind 1 deleteAllContacts, kind 2 setLoggedIn and any other
        // kind setLoggedOut.
        // Kinds 0 and 2 bind the Long value, kind 1 binds nothing, the last kind the String value.
        switch (kind) {
            case 0:
                UserDao userDao = this.userDao;
                SharedSQLiteStatement statement = userDao.deleteContactsByOwner;
                RoomDatabase db = userDao.database;
                // The statement is acquired and bound before the transaction opens. Release in the
                // outer finally returns it even when the write throws.
                SupportSQLiteStatement sqlStatement = statement.acquire();
                // For this kind value must be a Long. Another type throws ClassCastException, and
                // null throws NullPointerException on unboxing, both before anything runs.
                sqlStatement.bindLong(1, (Long) value);

                try {
                    // beginTransaction sits inside the outer try, so a failure to begin still
                    // releases the statement.
                    db.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        // If executeUpdateDelete throws, the transaction was never marked
                        // successful and endTransaction rolls it back.
                        db.endTransaction();
                    }
                } finally {
                    statement.release(sqlStatement);
                }

                return Unit.INSTANCE;

            case 1:
                UserDao userDao2 = this.userDao;
                SharedSQLiteStatement statement2 = userDao2.deleteAllContacts;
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
                    statement2.release(sqlStatement2);
                }

                return Unit.INSTANCE;

            case 2:
                UserDao userDao3 = this.userDao;
                SharedSQLiteStatement statement3 = userDao3.setLoggedIn;
                RoomDatabase db3 = userDao3.database;
                SupportSQLiteStatement sqlStatement3 = statement3.acquire();
                // The same Long cast and unboxing rule as kind 0 applies here.
                sqlStatement3.bindLong(1, (Long) value);

                try {
                    db3.beginTransaction();
                    try {
                        sqlStatement3.executeUpdateDelete();
                        db3.setTransactionSuccessful();
                    } finally {
                        db3.endTransaction();
                    }
                } finally {
                    statement3.release(sqlStatement3);
                }

                return Unit.INSTANCE;

            default:
                UserDao userDao4 = this.userDao;
                SharedSQLiteStatement statement4 = userDao4.setLoggedOut;
                RoomDatabase db4 = userDao4.database;
                SupportSQLiteStatement sqlStatement4 = statement4.acquire();
                // For this kind value must be a String, or the cast throws ClassCastException.
                sqlStatement4.bindString(1, (String) value);

                try {
                    db4.beginTransaction();
                    try {
                        sqlStatement4.executeUpdateDelete();
                        db4.setTransactionSuccessful();
                    } finally {
                        db4.endTransaction();
                    }
                } finally {
                    // Returning the statement lets the next acquire on this SharedSQLiteStatement
                    // reuse the compiled form.
                    statement4.release(sqlStatement4);
                }

                return Unit.INSTANCE;
        }

    }
}
