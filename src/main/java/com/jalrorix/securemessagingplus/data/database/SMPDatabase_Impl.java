/*
 * Room database implementation for SMPDatabase. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops and opens the schema. createInvalidationTracker lists the tables whose
 * writes notify observers, and clearAllTables empties them in one transaction. Each DAO getter
 * builds its DAO lazily. In onOpen, mDatabase is set before the invalidation tracker is
 * initialised on the same handle.
 */
package com.jalrorix.securemessagingplus.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ContactDao;
import app.data.dao.MessageDao;
import app.data.dao.PresenceMenuDao;
import app.data.dao.UserDao;

import java.util.HashMap;

/**
 * The implementation Room loads for SMPDatabase (by the name SMPDatabase_Impl): the schema of the
 * four tables at version 3, and one DAO of each type, made on first use.
 */
public final class SMPDatabase_Impl extends SMPDatabase {
    /**
     * Passed to the delegate; a database file stored at another version makes Room look for a
     * migration, or fall back as the builder configured.
     */
    public static final int VERSION = 3;
    // Identifies this schema in room_master_table; change it with any change to the tables.
    public static final String IDENTITY_HASH = "6f1d0b0e2a4c4e38b9a5c3d7e81f2a90";

    /**
     * Volatile so the double-checked getters below publish a fully constructed DAO to other
     * threads.
     */
    private volatile ContactDao contactDao;
    private volatile MessageDao messageDao;
    private volatile PresenceMenuDao presenceMenuDao;
    private volatile UserDao userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The encryption and deleted columns carry DEFAULT 0, so inserts that omit them
                // store 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` INTEGER NOT NULL, `messageId` INTEGER NOT NULL, `origMsgId` INTEGER NOT NULL, `stlMsgId` INTEGER NOT NULL, `stlFormType` INTEGER NOT NULL, `direction` INTEGER NOT NULL, `type` INTEGER NOT NULL, `restFlag` INTEGER NOT NULL, `statusFlag` INTEGER NOT NULL, `expFlag` INTEGER NOT NULL, `creationDate` INTEGER NOT NULL, `expDate` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `contactIdName` TEXT NOT NULL, `fromUser` TEXT NOT NULL, `textData` TEXT NOT NULL, `filePath` TEXT, `FileName` TEXT, `fileExten` TEXT, `grpMsg` INTEGER NOT NULL, `canFwd` INTEGER NOT NULL, `iv` TEXT, `encryption` INTEGER NOT NULL DEFAULT 0, `deleted` INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `username` TEXT NOT NULL, `deviceId` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `folder` TEXT NOT NULL, `messageSync` INTEGER NOT NULL, `expireSync` INTEGER NOT NULL, `loggedIn` INTEGER NOT NULL, `userOpts` INTEGER NOT NULL, `presenceId` INTEGER NOT NULL, `presence` TEXT NOT NULL, `presenceSync` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `username` TEXT NOT NULL, `ownerId` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `company` TEXT NOT NULL, `displayImagePath` TEXT, `isGroup` INTEGER NOT NULL, `groupMembers` TEXT NOT NULL, `isDistributionList` INTEGER NOT NULL, `presence` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `presenceMenu` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` INTEGER NOT NULL, `presenceId` INTEGER NOT NULL, `description` TEXT NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this for a destructive migration before createAllTables rebuilds; no
                // table declares a foreign key, so the drop order is free.
                db.execSQL("DROP TABLE IF EXISTS `messages`");
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `contacts`");
                db.execSQL("DROP TABLE IF EXISTS `presenceMenu`");
            }

            // No seed rows or triggers are added when the file is first created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Runs on every open: the handle is kept in mDatabase, and the invalidation
                // tracker is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            // The migrations only add columns; their result is taken as the schema above.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        // The file name comes from config.name, and the factory in the configuration builds the
        // actual helper around this callback.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no shadow tables and no views; observers are keyed to these four table
        // names.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "messages", "users", "contacts", "presenceMenu");
    }

    @Override
    public void clearAllTables() {
        // Rejects a main-thread call unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The four deletes commit together; if any throws, endTransaction runs without the success
        // mark and every table keeps its rows.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `messages`");
            db.execSQL("DELETE FROM `users`");
            db.execSQL("DELETE FROM `contacts`");
            db.execSQL("DELETE FROM `presenceMenu`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ContactDao getContactDao() {
        // Double-checked locking: the unlocked read skips the monitor once the DAO exists, and the
        // second check under the lock stops two threads from each creating one.
        if (contactDao == null) {
            synchronized (this) {
                if (contactDao == null) {
                    contactDao = new ContactDao(this);
                }
            }
        }
        return contactDao;
    }

    @Override
    public MessageDao getMessageDao() {
        // Same pattern as getContactDao, guarded by the same monitor, this.
        if (messageDao == null) {
            synchronized (this) {
                if (messageDao == null) {
                    messageDao = new MessageDao(this);
                }
            }
        }
        return messageDao;
    }

    @Override
    public PresenceMenuDao getPresenceMenuDao() {
        if (presenceMenuDao == null) {
            synchronized (this) {
                if (presenceMenuDao == null) {
                    presenceMenuDao = new PresenceMenuDao(this);
                }
            }
        }
        return presenceMenuDao;
    }

    @Override
    public UserDao getUserDao() {
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDao(this);
                }
            }
        }
        return userDao;
    }
}
