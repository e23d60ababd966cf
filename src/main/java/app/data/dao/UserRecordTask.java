/*
 * Writes one User through the user DAO's adapters, each call in its own transaction.
 */
package app.data.dao;

import app.data.model.User;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserRecordTask implements Callable {

    public final int kind;
    public final UserDao userDao;
    public final User user;

    public UserRecordTask(UserDao userDao, User user, int kind) {
        this.kind = kind;
        this.userDao = userDao;
        this.user = user;
    }

    @Override
    public final Object call() {

        // Kind 0 inserts user and returns the new row id. Any other kind hands user to the update
        // adapter and returns Unit. Both run in their own transaction.
        switch (this.kind) {
            case 0:
                UserDao dao = this.userDao;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                Long result;

                try {
                    // Read inside the transaction but returned only after endTransaction has
                    // committed it.
                    result = dao.insertionAdapter.insertAndReturnId(user);

                    // If the insert throws, this is skipped, endTransaction rolls back and the
                    // exception reaches the caller.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                return result;
            default:
                UserDao dao2 = this.userDao;
                RoomDatabase db2 = dao2.database;
                db2.beginTransaction();

                try {
                    // Any exception from the update adapter likewise skips the commit and rolls
                    // back the transaction.
                    dao2.updateAdapter.handle(user);

                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }

                return Unit.INSTANCE;
        }

    }
}
