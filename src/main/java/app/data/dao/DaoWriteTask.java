/*
 * Performs one DAO write inside a transaction on the given database, either through one of Room's
 * insert or delete/update adapters or by running a shared statement with long arguments. The
 * result is the new row id for a single insert and Unit otherwise.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * One write through an adapter or shared statement, in its own transaction. Kind 0 inserts arg
 * and returns the new row id; 1 inserts every item of arg; 2 updates or deletes arg; 3 every item
 * of arg; any other kind runs the statement with the long[] arg bound in placeholder order.
 */
public final class DaoWriteTask implements Callable {
    public final RoomDatabase database;
    public final Object adapter;
    public final Object arg;
    public final int kind;

    public DaoWriteTask(RoomDatabase database, Object adapter, Object arg, int kind) {
        this.database = database;
        this.adapter = adapter;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = null;
        // Only kinds above 3 use a shared statement; it is acquired before the transaction so the
        // outer finally returns it even when the write throws.
        if (kind > 3) {
            statement = ((SharedSQLiteStatement) adapter).acquire();
            long[] values = (long[]) arg;
            // Placeholders count from 1, so values[0] fills the first ?; deletePresenceMenuByOwner
            // passes {ownerId}, which goes to index 1.
            for (int i = 0; i < values.length; i++) {
                statement.bindLong(i + 1, values[i]);
            }
        }
        try {
            // setTransactionSuccessful is reached only if the write does not throw, so
            // endTransaction commits or rolls back; one aborted row in a list insert undoes the
            // whole list.
            database.beginTransaction();
            try {
                Object result = Unit.INSTANCE;
                switch (kind) {
                    case 0:
                        // The imports name Room's base classes, which shadow this package's
                        // subclasses of the same name, so these casts accept the app adapters.
                        result = ((EntityInsertionAdapter) adapter).insertAndReturnId(arg);
                        break;
                    case 1:
                        ((EntityInsertionAdapter) adapter).insert((Iterable) arg);
                        break;
                    case 2:
                        ((EntityDeletionOrUpdateAdapter) adapter).handle(arg);
                        break;
                    case 3:
                        ((EntityDeletionOrUpdateAdapter) adapter).handleMultiple((Iterable) arg);
                        break;
                    default:
                        statement.executeUpdateDelete();
                }
                database.setTransactionSuccessful();
                return result;
            } finally {
                database.endTransaction();
            }
        } finally {
            if (statement != null) {
                ((SharedSQLiteStatement) adapter).release(statement);
            }
        }
    }
}
