/*
 * Reads and writes the presenceMenu rows of one owner at a time. Reads turn each row into a
 * PresenceMenu through readPresenceMenus, either as a LiveData that runs again whenever the table
 * changes or as a one-shot suspend call. Writes hand the whole list to DaoWriteTask with the kind
 * 13 adapters. As with any Kotlin suspend function called from Java, the suspend methods return
 * either Room's result or the suspension marker.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.model.PresenceMenu;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the presenceMenu table: the presence choices the server offers each owner.
 */
public final class PresenceMenuDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public PresenceMenuDao(SMPDatabase database) {
        this.database = database;
        // Neither adapter's switch lists 13, so both fall to their PresenceMenu default case.
        this.insertionAdapter = new EntityInsertionAdapter(database, 13);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database, 13);
    }

    /** LiveData of the owner's presence choices, re-read when the table changes. */
    public final LiveData<List<PresenceMenu>> getPresenceMenu(long ownerId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM presenceMenu WHERE ownerId = ?", 1);
        query.bindLong(1, ownerId);
        // The query backs the LiveData for its whole life, so it is not released after a run.
        Callable<List<PresenceMenu>> task = () -> {
            try (Cursor cursor = DBUtil.query(database, query, false, null)) {
                return readPresenceMenus(cursor);
            }
        };
        // Only presenceMenu is tracked, so changes to other tables never cause a new query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"presenceMenu"}, false, task);
    }

    /**
     * The cursor starts before its first row, so moveToNext visits every row; no rows give an
     * empty list, not null.
     */
    private static List<PresenceMenu> readPresenceMenus(Cursor cursor) {
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
        int presenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "presenceId");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        List<PresenceMenu> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            result.add(new PresenceMenu(cursor.getLong(idIndex), cursor.getLong(ownerIdIndex), cursor.getLong(presenceIdIndex), cursor.getString(descriptionIndex)));
        }
        return result;
    }

    public final Object getPresenceMenuByOwner(long ownerId, Continuation<? super List<PresenceMenu>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM presenceMenu WHERE ownerId = ?", 1);
        query.bindLong(1, ownerId);
        Callable<List<PresenceMenu>> task = () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                return readPresenceMenus(cursor);
            } finally {
                cursor.close();
                // This query runs only once, so it goes back to Room's pool as soon as its cursor
                // closes.
                query.release();
            }
        };
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), task, continuation);
    }

    /** Inserts the entries; an id of 0 gets a new one. */
    public final Object insertPresenceMenus(List<PresenceMenu> menus, Continuation<? super Unit> continuation) {
        // Kind 1 inserts every menu in one transaction; if one insert aborts, none of the list is
        // kept.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.insertionAdapter, menus, 1), continuation);
    }

    public final Object updatePresenceMenus(List<PresenceMenu> menus, Continuation<? super Unit> continuation) {
        // Kind 3 updates each menu by its _id, and a menu whose id is not in the table changes
        // nothing.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.updateAdapter, menus, 3), continuation);
    }
}
