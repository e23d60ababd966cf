/*
 * Serves Paging pages of Message rows from any Room query by wrapping it as a subquery with LIMIT
 * and OFFSET. The first load registers the table observer, then counts rows and reads its page in
 * one transaction. Later loads reuse that count and, after reading, check whether the source was
 * invalidated meanwhile, returning LoadResult.Invalid if so. The count is fixed per instance, so
 * new rows appear only through invalidation and a fresh source.
 */
package app.data.dao;

import app.data.model.Message;

import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.room.CoroutinesRoom;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paging source over a message query. Rows become Message objects through convertRows, and a
 * change to any table passed in calls invalidate() through the observer.
 * Pages are LIMIT/OFFSET windows of the query's rows in its own order.
 */
public final class MessagePagingSource extends PagingSource<Integer, Message> {
    /**
     * Template for every page and count query: its SQL and bound arguments are copied into each,
     * and this class never releases it.
     */
    public final RoomSQLiteQuery query;
    public final RoomDatabase database;
    // The query's row count, taken at the first load; -1 until then.
    public final AtomicInteger itemKeyCounter;

    public final InvalidationTracker.Observer observer;
    /**
     * Makes sure the observer is added once even when two loads race.
     */
    public final AtomicBoolean observerRegistered;


    public MessagePagingSource(RoomSQLiteQuery query, SMPDatabase db, String... tables) {
        Intrinsics.checkNotNullParameter(db, "db");
        this.query = query;
        this.database = db;
        this.itemKeyCounter = new AtomicInteger(-1);
        // The observer is bound to this instance's invalidate() and watches exactly the table
        // names passed to the constructor.
        // It is registered at the first load, on a database thread.
        this.observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> changedTables) {
                // Marks this source invalid so Paging stops using it and asks for a new one.
                invalidate();
            }
        };
        this.observerRegistered = new AtomicBoolean(false);
    }

    /**
     * The first load counts the rows and reads its page in one transaction; later loads page
     * against that count through loadPage.
     */
    @Override
    public Object load(LoadParams<Integer> params, Continuation<? super LoadResult<Integer, Message>> continuation) {
        Callable<LoadResult<Integer, Message>> task = () -> {
            // Only the load that flips the flag registers. A weak observer lets the tracker drop
            // it once this source is no longer referenced.
            if (observerRegistered.compareAndSet(false, true)) {
                database.getInvalidationTracker().addWeakObserver(observer);
            }
            int count = itemKeyCounter.get();
            // Once counted, later loads skip both the count and the transaction.
            if (count != -1) {
                return loadPage(this, params, count);
            }
            // Counting and reading share one transaction so no write lands between them, keeping
            // the page totals consistent with the stored count.
            return database.runInTransaction(() -> {
                int total = countRows(query, database);
                itemKeyCounter.set(total);
                return queryPage(params, query, database, total);
            });
        };
        // false means CoroutinesRoom adds no transaction. Only the first load opens one, inside
        // the task.
        return CoroutinesRoom.execute(database, false, task, continuation);
    }

    /** Reloads around the anchor: half an initial load before it. */
    @Override
    public Integer getRefreshKey(PagingState<Integer, Message> state) {
        Integer anchor = state.getAnchorPosition();
        // Anchor 50 with initialLoadSize 30 gives key 35. Anchor 10 gives max(0, -5), which is 0.
        return anchor == null ? null : Math.max(0, anchor - state.getConfig().initialLoadSize / 2);
    }

    
    /**
     * key is the row count stored by the first load, passed on as itemCount, not a page key.
     */
    public static final LoadResult<Integer, Message> loadPage(MessagePagingSource pagingSource, LoadParams<Integer> params, int key) {
        pagingSource.getClass();

        RoomSQLiteQuery query = pagingSource.query;
        RoomDatabase database = pagingSource.database;

        LoadResult<Integer, Message> result = queryPage(params, query, database, key);

        // Bring the tracker up to date so an invalidation during the load is seen
        InvalidationTracker tracker = database.getInvalidationTracker();
        tracker.refreshVersionsSync();
        // Running refreshRunnable directly performs the check on this thread, so any pending
        // invalidate() happens before getInvalid is read.
        tracker.refreshRunnable.run();

        // A page read across an invalidation may mix old and new rows, so it is discarded.
        if (pagingSource.getInvalid()) {
            return new LoadResult.Invalid<>();
        }
        return result;
    }

    /**
     * Reads the page params asks for out of itemCount rows: limit and offset are bound as
     * parameters after the query's own. Prepend reads the rows before key, append those from key,
     * refresh those from key, pulled back to the last full page when key is past the end.
     */
    static LoadResult<Integer, Message> queryPage(LoadParams<Integer> params, RoomSQLiteQuery source, RoomDatabase database, int itemCount) {
        int key = params.getKey() == null ? 0 : params.getKey();
        int loadSize = params.getLoadSize();
        // A Prepend near the start shrinks the window. With key 5 and loadSize 20, limit is 5 and
        // offset 0, the five rows before key 5. With key 40 the limit stays 20 and the offset is
        // 20.
        int limit = params instanceof LoadParams.Prepend && key < loadSize ? key : loadSize;
        int offset;
        if (params instanceof LoadParams.Prepend) {
            offset = key < loadSize ? 0 : key - loadSize;
        } else if (params instanceof LoadParams.Append) {
            offset = key;
        } else {
            // For a Refresh with loadSize 20 over 90 rows, key 100 reads offset 70, the last full
            // page, while key 30 reads offset 30.
            offset = key >= itemCount ? Math.max(0, itemCount - loadSize) : key;
        }
        int argCount = source.getArgCount();
        // The subquery keeps the source's WHERE and ORDER BY. The two new placeholders follow the
        // source's own, so with one source argument limit binds at 2 and offset at 3.
        RoomSQLiteQuery page = RoomSQLiteQuery.acquire("SELECT * FROM ( " + source.getSql() + " ) LIMIT ? OFFSET ?", argCount + 2);
        page.copyArgumentsFrom(source);
        page.bindLong(argCount + 1, limit);
        page.bindLong(argCount + 2, offset);
        List<Message> data;
        Cursor cursor = database.query(page, null);
        try {
            data = convertRows(cursor);
        } finally {
            cursor.close();
            // The finally closes the cursor and returns the pooled page query even when conversion
            // throws.
            page.release();
        }
        int next = offset + data.size();
        // Paging stops on an empty or short page or once the count is reached. Offset 80 with 10
        // rows of limit 20 over 90 gives next 90 and a null nextKey, while offset 20 with 20 rows
        // gives 40.
        Integer nextKey = data.isEmpty() || data.size() < limit || next >= itemCount ? null : next;
        // prevKey is this page's own offset, from which a Prepend reads backward. A page at offset
        // 0 has none.
        Integer prevKey = offset <= 0 || data.isEmpty() ? null : offset;
        // itemsBefore is offset, and itemsAfter is what remains of the count, clamped at 0. Offset
        // 20 with 20 rows over 90 gives 50 after.
        return new LoadResult.Page<>(data, prevKey, nextKey, offset, Math.max(0, itemCount - next));
    }

    static int countRows(RoomSQLiteQuery source, RoomDatabase database) {
        // Uses exactly the source's arguments, since the count adds no placeholders.
        RoomSQLiteQuery count = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( " + source.getSql() + " )", source.getArgCount());
        count.copyArgumentsFrom(source);
        Cursor cursor = database.query(count, null);
        try {
            // An empty result counts as 0 rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            count.release();
        }
    }

    /**
     * Columns are found by name, so the source query must select every messages column. A missing
     * one makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static ArrayList convertRows(Cursor cursor) {
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
        int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        int origMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origMsgId");
        int stlMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stlMsgId");
        int stlFormTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stlFormType");
        int directionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int restFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "restFlag");
        int statusFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statusFlag");
        int expFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expFlag");
        int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
        int expDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expDate");
        int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
        int contactIdNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactIdName");
        int fromUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromUser");
        int textDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textData");
        int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
        int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FileName");
        int fileExtenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileExten");
        int grpMsgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "grpMsg");
        int canFwdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canFwd");
        int ivIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iv");
        int encryptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encryption");
        int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");

        // The cursor count is only a capacity hint. The loop reads from the cursor's current
        // position, which is before the first row on a fresh cursor.
        ArrayList _result = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            long _tmp = cursor.getLong(id);
            long _tmp2 = cursor.getLong(ownerIdIndex);
            long _tmp3 = cursor.getLong(messageIdIndex);
            long _tmp4 = cursor.getLong(origMsgIdIndex);
            long _tmp5 = cursor.getLong(stlMsgIdIndex);
            int _tmp6 = cursor.getInt(stlFormTypeIndex);
            int _tmp7 = cursor.getInt(directionIndex);
            int _tmp8 = cursor.getInt(typeIndex);
            int _tmp9 = cursor.getInt(restFlagIndex);
            int _tmp10 = cursor.getInt(statusFlagIndex);
            int _tmp11 = cursor.getInt(expFlagIndex);
            long _tmp12 = cursor.getLong(creationDateIndex);
            long _tmp13 = cursor.getLong(expDateIndex);
            long _tmp14 = cursor.getLong(contactIdIndex);
            String _tmp15 = cursor.getString(contactIdNameIndex);
            String _tmp16 = cursor.getString(fromUserIndex);
            String _tmp17 = cursor.getString(textDataIndex);
            // Only filePath, FileName, fileExten and iv are read with a null check. The other
            // strings go into Message exactly as getString returns them.
            String _tmp18 = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
            String _tmp19 = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
            String _tmp20 = cursor.isNull(fileExtenIndex) ? null : cursor.getString(fileExtenIndex);
            int _tmp21 = cursor.getInt(grpMsgIndex);
            // grpMsg and canFwd are stored as integers, and any non-zero value becomes true.
            boolean _tmp22 = _tmp21 != 0;
            int _tmp23 = cursor.getInt(canFwdIndex);
            boolean _tmp24 = _tmp23 != 0;
            String _tmp25 = cursor.isNull(ivIndex) ? null : cursor.getString(ivIndex);
            int _tmp26 = cursor.getInt(encryptionIndex);
            long _tmp27 = cursor.getLong(deletedIndex);

            Message _item = new Message(_tmp, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12, _tmp13, _tmp14, _tmp15, _tmp16, _tmp17, _tmp18, _tmp19, _tmp20, _tmp22, _tmp24, _tmp25, _tmp26, _tmp27);
            _result.add(_item);
        }
        return _result;
    }
}
