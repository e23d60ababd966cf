/*
 * Runs a prepared RoomSQLiteQuery against the user DAO's database and turns its first row into one
 * value. Kind 2 returns the first column of the first row as a String. Every other kind maps the
 * users columns of the first row to a User. Any of them returns null when there is no row. Every
 * kind closes its cursor. Kinds other than 0 also release the query right after reading, while
 * kind 0 leaves that to finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import app.data.model.User;

import java.util.concurrent.Callable;

public final class UserQueryTask implements Callable {
    public final int kind;
    public final UserDao userDao;
    public final RoomSQLiteQuery query;

    public UserQueryTask(UserDao userDao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.userDao = userDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                RoomDatabase database = userDao.database;
                RoomSQLiteQuery signal = this.query;
                // false asks DBUtil not to copy the cursor into memory, so it reads the database
                // directly and must be closed, as the finally does.
                Cursor cursor = DBUtil.query(database, signal, false);
                User user;

                try {
                    // Indexes are looked up by name once before reading. A missing column throws
                    // IllegalArgumentException, so the query must select every users column.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder");
                    int messageSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageSync");
                    int expireSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expireSync");
                    int loggedInIndex = CursorUtil.getColumnIndexOrThrow(cursor, "loggedIn");
                    int userOptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userOpts");
                    int presenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "presenceId");
                    int presenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "presence");
                    int presenceSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "presenceSync");

                    // Only the first row is read and any further rows are ignored. An empty result
                    // yields null instead of throwing.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long userId = cursor.getLong(userIdIndex);
                        // username, displayName, folder and presence are read with getString and
                        // no null check, so a NULL there reaches User as null.
                        String username = cursor.getString(usernameIndex);

                        // deviceId and userOpts are read as int, and the remaining numbers as
                        // long.
                        int _tmp4 = cursor.getInt(deviceIdIndex);
                        String displayName = cursor.getString(displayNameIndex);
                        String folder = cursor.getString(folderIndex);
                        long messageSync = cursor.getLong(messageSyncIndex);
                        long expireSync = cursor.getLong(expireSyncIndex);
                        int _tmp = cursor.getInt(loggedInIndex);
                        // loggedIn is stored as an integer, and any non-zero value reads as true.
                        boolean _tmp2 = _tmp != 0;
                        int _tmp3 = cursor.getInt(userOptsIndex);
                        long presenceId = cursor.getLong(presenceIdIndex);
                        String presence = cursor.getString(presenceIndex);
                        long presenceSync = cursor.getLong(presenceSyncIndex);

                        user = new User(id, userId, username, _tmp4, displayName, folder, messageSync, expireSync, _tmp2, _tmp3, presenceId, presence, presenceSync);
                    } else {
                        user = null;
                    }
                } finally {
                    // Only the cursor is closed here. The query keeps its bound arguments, so
                    // running this task again reruns the same read.
                    cursor.close();
                }

                return user;
            // Same column mapping as kind 0. The difference is that the finally also returns the
            // query to the pool.
            case 1:
                RoomDatabase database2 = userDao.database;
                RoomSQLiteQuery signal2 = this.query;
                Cursor cursor2 = DBUtil.query(database2, signal2, false);
                User user2;

                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "userId");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "username");
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "deviceId");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "displayName");
                    int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "folder");
                    int messageSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "messageSync");
                    int expireSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "expireSync");
                    int loggedInIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "loggedIn");
                    int userOptsIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "userOpts");
                    int presenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "presenceId");
                    int presenceIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "presence");
                    int presenceSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "presenceSync");

                    if (cursor2.moveToFirst()) {
                        long id = cursor2.getLong(idIndex);
                        long userId = cursor2.getLong(userIdIndex);
                        String username = cursor2.getString(usernameIndex);

                        int _tmp10 = cursor2.getInt(deviceIdIndex);
                        String displayName = cursor2.getString(displayNameIndex);
                        String folder = cursor2.getString(folderIndex);
                        long messageSync = cursor2.getLong(messageSyncIndex);
                        long expireSync = cursor2.getLong(expireSyncIndex);
                        int _tmp = cursor2.getInt(loggedInIndex);
                        boolean _tmp2 = _tmp != 0;
                        int _tmp3 = cursor2.getInt(userOptsIndex);
                        long presenceId = cursor2.getLong(presenceIdIndex);
                        String presence = cursor2.getString(presenceIndex);
                        long presenceSync = cursor2.getLong(presenceSyncIndex);

                        user2 = new User(id, userId, username, _tmp10, displayName, folder, messageSync, expireSync, _tmp2, _tmp3, presenceId, presence, presenceSync);
                    } else {
                        user2 = null;
                    }
                } finally {
                    cursor2.close();
                    // The query is released after the cursor is closed, so it stays intact while
                    // its rows are read.
                    signal2.release();
                }

                return user2;
            // Reads column 0 by position, not by name, so the query's first selected column is the
            // result.
            case 2:
                RoomDatabase database3 = userDao.database;
                RoomSQLiteQuery signal3 = this.query;
                Cursor cursor3 = DBUtil.query(database3, signal3, false);

                String value;

                try {
                    if (cursor3.moveToFirst()) {
                        // A NULL value and a missing row both give null, so the caller cannot tell
                        // them apart.
                        if (!cursor3.isNull(0)) {
                            value = cursor3.getString(0);
                        } else {
                            value = null;
                        }
                    } else {
                        value = null;
                    }
                } finally {
                    cursor3.close();
                    signal3.release();
                }

                return value;
            // Any kind other than 0, 1 and 2 ends up here, with the same mapping and release as
            // kind 1.
            default:
                RoomDatabase database4 = userDao.database;
                RoomSQLiteQuery signal4 = this.query;
                Cursor cursor4 = DBUtil.query(database4, signal4, false);
                User user3;

                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "userId");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "username");
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "deviceId");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "displayName");
                    int folderIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "folder");
                    int messageSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "messageSync");
                    int expireSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "expireSync");
                    int loggedInIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "loggedIn");
                    int userOptsIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "userOpts");
                    int presenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "presenceId");
                    int presenceIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "presence");
                    int presenceSyncIndex = CursorUtil.getColumnIndexOrThrow(cursor4, "presenceSync");

                    if (cursor4.moveToFirst()) {
                        long id = cursor4.getLong(idIndex);
                        long userId = cursor4.getLong(userIdIndex);
                        String username = cursor4.getString(usernameIndex);

                        int _tmp15 = cursor4.getInt(deviceIdIndex);
                        String displayName = cursor4.getString(displayNameIndex);
                        String folder = cursor4.getString(folderIndex);
                        long messageSync = cursor4.getLong(messageSyncIndex);
                        long expireSync = cursor4.getLong(expireSyncIndex);
                        int _tmp = cursor4.getInt(loggedInIndex);
                        boolean _tmp2 = _tmp != 0;
                        int _tmp3 = cursor4.getInt(userOptsIndex);
                        long presenceId = cursor4.getLong(presenceIdIndex);
                        String presence = cursor4.getString(presenceIndex);
                        long presenceSync = cursor4.getLong(presenceSyncIndex);

                        user3 = new User(id, userId, username, _tmp15, displayName, folder, messageSync, expireSync, _tmp2, _tmp3, presenceId, presence, presenceSync);
                    } else {
                        user3 = null;
                    }
                } finally {
                    cursor4.close();
                    signal4.release();
                }

                return user3;
        }
    }

    // The query of kind 0 is not released after the read, only here
    @Override
    public void finalize() throws Throwable {
        // Other kinds released their query after reading, so they only pass on to the superclass.
        if (this.kind != 0) {
            super.finalize();
            return;
        }
        this.query.release();
    }
}
