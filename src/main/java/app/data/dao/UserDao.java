/*
 * Gives coroutine and LiveData callers access to the users table, plus statements that clear
 * contacts and presence menus by owner. Every adapter and shared statement is built once in the
 * constructor and reused by each call. Each method wraps its work in a Callable and hands it to
 * Room in one of three ways. Reads run through CoroutinesRoom.execute with no transaction, or
 * through the invalidation tracker's LiveData. Writes run through CoroutinesRoom.execute with
 * inTransaction true. The two clear methods use withTransaction, so all their deletes commit
 * together.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.os.CancellationSignal;

import app.data.model.UpdateExpireSync;
import app.data.model.UpdateMessageSync;
import app.data.model.UpdatePresenceSync;
import app.data.model.UpdateUserPresence;
import app.data.model.User;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Data access for the users table, and the deletes that clear an account's contacts and presence
 * menu with it. Lookups go through UserQueryTask, the statements through UserDeleteTask and
 * UserUpdateTask, inserts and full updates through UserRecordTask.
 */
public final class UserDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * This adapter writes the full row by _id, while the four below each change only the columns
     * of one update type and leave the rest of the row as it is.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    public final EntityDeletionOrUpdateAdapter messageSyncAdapter;
    public final EntityDeletionOrUpdateAdapter expireSyncAdapter;
    public final EntityDeletionOrUpdateAdapter presenceSyncAdapter;
    public final EntityDeletionOrUpdateAdapter presenceAdapter;
    /**
     * Built once here and shared by every call on this DAO; Room hands out the cached compiled
     * statement while no other call holds it.
     */
    public final SharedSQLiteStatement deleteContactsByOwner;
    public final SharedSQLiteStatement deleteAllContacts;
    public final SharedSQLiteStatement setLoggedIn;
    public final SharedSQLiteStatement setLoggedOut;
    public final SharedSQLiteStatement deleteUserById;
    public final SharedSQLiteStatement deleteAllUsers;
    public final SharedSQLiteStatement deletePresenceMenuByOwner;

    public UserDao(SMPDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database, 11);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database, 0);
        this.messageSyncAdapter = new EntityDeletionOrUpdateAdapter(database, 1);
        this.expireSyncAdapter = new EntityDeletionOrUpdateAdapter(database, 2);
        this.presenceSyncAdapter = new EntityDeletionOrUpdateAdapter(database, 3);
        this.presenceAdapter = new EntityDeletionOrUpdateAdapter(database, 4);
        // The seven UserStatementQuery kinds, 0 to 6, follow the field order; each is a
        // SharedSQLiteStatement, as the field types require.
        this.deleteContactsByOwner = new UserStatementQuery(database, 0);
        this.deleteAllContacts = new UserStatementQuery(database, 1);
        this.setLoggedIn = new UserStatementQuery(database, 2);
        this.setLoggedOut = new UserStatementQuery(database, 3);
        this.deleteUserById = new UserStatementQuery(database, 4);
        this.deleteAllUsers = new UserStatementQuery(database, 5);
        this.deletePresenceMenuByOwner = new UserStatementQuery(database, 6);
    }

    /** LiveData of one user, re-read when the users table changes. */
    public final LiveData<User> observeUserById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE _id = ?", 1);
        query.bindLong(1, id);
        // Only the users table is tracked, so changes to contacts or messages do not cause a new
        // query; the query stays bound to id for the LiveData's whole life.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new UserQueryTask(this, query, 0));
    }

    public final Object getUserById(long id, Continuation<? super User> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE _id = ?", 1);
        query.bindLong(1, id);
        // Reads pass inTransaction false; Room cancels the CancellationSignal when the calling
        // coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new UserQueryTask(this, query, 1), continuation);
    }

    /** The folder of the user with this _id, or null when there is none. */
    public final Object getFolderName(long id, Continuation<? super String> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT folder FROM users WHERE _id = ?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new UserQueryTask(this, query, 2), continuation);
    }

    public final Object getUserByUsername(String username, Continuation<? super User> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE username = ?", 1);
        // Android's bindString rejects null, so username must be non-null.
        query.bindString(1, username);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new UserQueryTask(this, query, 3), continuation);
    }

    /** Inserts the user (an id of 0 gets a new one) and returns its _id. */
    public final Object insertUser(User user, Continuation<? super Long> continuation) {
        // Writes pass inTransaction true, so Room runs them on its transaction dispatcher.
        return CoroutinesRoom.execute(this.database, true, new UserRecordTask(this, user, 0), continuation);
    }

    public final Object updateUser(User user, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserRecordTask(this, user, 1), continuation);
    }

    public final Object updateMessageSync(UpdateMessageSync update, Continuation<? super Unit> continuation) {
        // Kind 2 updates one row by the update's id in its own transaction; an id with no row
        // changes nothing and does not throw.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.messageSyncAdapter, update, 2), continuation);
    }

    public final Object updateExpireSync(UpdateExpireSync update, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.expireSyncAdapter, update, 2), continuation);
    }

    public final Object updatePresenceSync(UpdatePresenceSync update, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.presenceSyncAdapter, update, 2), continuation);
    }

    public final Object updateUserPresence(UpdateUserPresence update, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.presenceAdapter, update, 2), continuation);
    }

    public final Object deleteContactsByOwner(long ownerId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserDeleteTask(this, ownerId, 0), continuation);
    }

    public final Object deleteAllContacts(Continuation<? super Unit> continuation) {
        // This call takes no argument, so the task receives null.
        return CoroutinesRoom.execute(this.database, true, new UserDeleteTask(this, null, 1), continuation);
    }

    /** Marks the user with this server userId as logged in. */
    public final Object setLoggedIn(long userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserDeleteTask(this, userId, 2), continuation);
    }

    public final Object setLoggedOut(String username, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserDeleteTask(this, username, 3), continuation);
    }

    public final Object deleteUserById(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserUpdateTask(this, id, 0), continuation);
    }

    public final Object deleteAllUsers(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserUpdateTask(this, 0L, 1), continuation);
    }

    public final Object deletePresenceMenuByOwner(long ownerId, Continuation<? super Unit> continuation) {
        // DaoWriteTask kind 4 is above 3, so it acquires this shared statement, binds ownerId to
        // placeholder 1, runs it and releases it inside one transaction.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.deletePresenceMenuByOwner, new long[]{ownerId}, 4), continuation);
    }

    /** Deletes the owner's contacts and presence menu in one transaction; the user row stays. */
    public final Object clearUser(long ownerId, Continuation<? super Unit> continuation) {
        // The lambda captures ownerId and receives the transaction's continuation, so the calls
        // inside share one transaction; if any of them throws, all its deletes roll back.
        Function1<Continuation<? super Unit>, Object> body = c -> UserDaoTransactions.clearUser(this, ownerId, c);
        return RoomDatabaseKt.withTransaction(this.database, body, continuation);
    }

    /** Deletes every contact and user in one transaction. */
    public final Object clearAll(Continuation<? super Unit> continuation) {
        // This works like clearUser but takes no argument; the body is a separate object that
        // holds this DAO.
        return RoomDatabaseKt.withTransaction(this.database, new UserDaoSuspendFunction(this), continuation);
    }
}
