package app.data.dao;

import room.Database;
import room.SharedSQLiteStatement;

import sqlite.SqlStatement;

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

        // Kind 0 runs deleteUserById and any other kind runs deleteAllUsers. Both bind value to
        // parameter 1 and execute it in a transaction.
        switch (kind) {
            case 0:
                UserDao userDao = this.userDao;
                SharedSQLiteStatement statement = userDao.deleteUserById;
                Database db = userDao.database;
                SqlStatement sqlStatement = statement.acquire();
                // Bound before the transaction opens, on the statement just acquired.
                sqlStatement.bindLong(1, value);

                try {
                    db.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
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
                Database db2 = userDao2.database;
                SqlStatement sqlStatement2 = statement2.acquire();
                sqlStatement2.bindLong(1, value);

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

        }
    }
}
