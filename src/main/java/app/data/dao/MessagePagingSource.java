package app.data.dao;

import conversation.InvalidateFunction;
import conversation.LoadParams;
import conversation.PageResult;
import conversation.PagingState;
import app.data.model.Message;

import room.Database;
import room.InvalidationTracker;
import room.QuerySpec;
import room.TableObserver;

import converters.ConvertRowsFunction;

import paging.PagingLoader;

import dbutil.ResultKt;

import android.database.Cursor;
import android.util.Log;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Paging source over a message query. Rows become Message objects through convertRows, and a
 * change to any table passed in calls invalidate() through the observer.
 */
public final class MessagePagingSource {
    public final PagingState state;
    public final QuerySpec query;
    public final Database database;
    public final AtomicInteger itemKeyCounter;

    public final TableObserver observer;


    public MessagePagingSource(QuerySpec query, SMPDatabase db, String... tables) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Starts out not invalidated. Once the state reports invalid, loadPage returns
        // PagingLoader.INVALID in place of any page it loaded.
        this.state = new PagingState(0, false);
        this.query = query;
        this.database = db;
        this.itemKeyCounter = new AtomicInteger(-1);
        // The observer is bound to this instance's invalidate() and watches exactly the table
        // names passed to the constructor.
        this.observer = new TableObserver(tables, new InvalidateFunction(0, this, MessagePagingSource.class, "invalidate", "invalidate()V", 0, 3));
    }

    
    /**
     * Loads one page at key with convertRows as the row mapper. The validity check comes after the
     * load, so a load that overlaps an invalidation still runs but its result is dropped.
     */
    public static final PageResult loadPage(MessagePagingSource pagingSource, LoadParams params, int key) {
        // Throws NullPointerException for a null source before any query runs.
        pagingSource.getClass();
        ConvertRowsFunction converter = new ConvertRowsFunction(1, pagingSource, MessagePagingSource.class, "convertRows", "convertRows(Landroid/database/Cursor;)Ljava/util/List;", 0, 1);

        QuerySpec query = pagingSource.query;
        Database database = pagingSource.database;

        PageResult result = PagingLoader.load(params, query, database, key, converter);

        // Bring the tracker up to date so an invalidation during the load is seen
        InvalidationTracker tracker = database.invalidationTracker;
        tracker.refreshVersionsSync();
        tracker.refreshRunnable.run();

        // This check must stay after the refresh. If it came before, a change made during the load
        // would go unseen and a stale page would be returned.
        if (pagingSource.state.invalid) {
            return PagingLoader.INVALID;
        }
        return result;
    }

    
    /**
     * Maps each row after the cursor's current position to a Message, in cursor order. The cursor
     * is neither rewound nor closed here, so the caller owns it and must position it before the
     * first row.
     */
    public static ArrayList convertRows(Cursor cursor) {
        Cursor cursor2 = cursor;

        // Every column is looked up before any row is read. A missing column throws at once
        // instead of yielding a partial list.
        int id = ResultKt.getColumnIndexOrThrow(cursor2, "_id");
        int ownerIdIndex = ResultKt.getColumnIndexOrThrow(cursor2, "ownerId");
        int messageIdIndex = ResultKt.getColumnIndexOrThrow(cursor2, "messageId");
        int origMsgIdIndex = ResultKt.getColumnIndexOrThrow(cursor2, "origMsgId");
        int stlMsgIdIndex = ResultKt.getColumnIndexOrThrow(cursor2, "stlMsgId");
        int stlFormTypeIndex = ResultKt.getColumnIndexOrThrow(cursor2, "stlFormType");
        int directionIndex = ResultKt.getColumnIndexOrThrow(cursor2, "direction");
        int typeIndex = ResultKt.getColumnIndexOrThrow(cursor2, "type");
        int restFlagIndex = ResultKt.getColumnIndexOrThrow(cursor2, "restFlag");
        int statusFlagIndex = ResultKt.getColumnIndexOrThrow(cursor2, "statusFlag");
        int expFlagIndex = ResultKt.getColumnIndexOrThrow(cursor2, "expFlag");
        int creationDateIndex = ResultKt.getColumnIndexOrThrow(cursor2, "creationDate");
        int expDateIndex = ResultKt.getColumnIndexOrThrow(cursor2, "expDate");
        int contactIdIndex = ResultKt.getColumnIndexOrThrow(cursor2, "contactId");
        int contactIdNameIndex = ResultKt.getColumnIndexOrThrow(cursor2, "contactIdName");
        int fromUserIndex = ResultKt.getColumnIndexOrThrow(cursor2, "fromUser");
        int textDataIndex = ResultKt.getColumnIndexOrThrow(cursor2, "textData");
        int filePathIndex = ResultKt.getColumnIndexOrThrow(cursor2, "filePath");
        int fileNameIndex = ResultKt.getColumnIndexOrThrow(cursor2, "FileName");
        int fileExtenIndex = ResultKt.getColumnIndexOrThrow(cursor2, "fileExten");
        int grpMsgIndex = ResultKt.getColumnIndexOrThrow(cursor2, "grpMsg");
        int canFwdIndex = ResultKt.getColumnIndexOrThrow(cursor2, "canFwd");
        int ivIndex = ResultKt.getColumnIndexOrThrow(cursor2, "iv");
        int encryptionIndex = ResultKt.getColumnIndexOrThrow(cursor2, "encryption");
        int deletedIndex = ResultKt.getColumnIndexOrThrow(cursor2, "deleted");

        // getCount only sizes the list up front. The list holds exactly as many rows as moveToNext
        // yields, and zero rows give an empty list.
        ArrayList _result = new ArrayList(cursor.getCount());
        while (cursor2.moveToNext()) {
            long _tmp = cursor2.getLong(id);
            long _tmp2 = cursor2.getLong(ownerIdIndex);
            long _tmp3 = cursor2.getLong(messageIdIndex);
            long _tmp4 = cursor2.getLong(origMsgIdIndex);
            long _tmp5 = cursor2.getLong(stlMsgIdIndex);
            int _tmp6 = cursor2.getInt(stlFormTypeIndex);
            int _tmp7 = cursor2.getInt(directionIndex);
            int _tmp8 = cursor2.getInt(typeIndex);
            int _tmp9 = cursor2.getInt(restFlagIndex);
            int _tmp10 = cursor2.getInt(statusFlagIndex);
            int _tmp11 = cursor2.getInt(expFlagIndex);
            long _tmp12 = cursor2.getLong(creationDateIndex);
            long _tmp13 = cursor2.getLong(expDateIndex);
            long _tmp14 = cursor2.getLong(contactIdIndex);
            String _tmp15 = cursor2.getString(contactIdNameIndex);
            String _tmp16 = cursor2.getString(fromUserIndex);
            String _tmp17 = cursor2.getString(textDataIndex);
            // Only filePath, FileName, fileExten and iv are checked for NULL and mapped to null.
            // The other text columns are read with getString directly.
            String _tmp18 = cursor2.isNull(filePathIndex) ? null : cursor2.getString(filePathIndex);
            String _tmp19 = cursor2.isNull(fileNameIndex) ? null : cursor2.getString(fileNameIndex);
            String _tmp20 = cursor2.isNull(fileExtenIndex) ? null : cursor2.getString(fileExtenIndex);
            int _tmp21 = cursor2.getInt(grpMsgIndex);
            // Stored as an integer; any nonzero value maps to true, and the same holds for canFwd.
            boolean _tmp22 = _tmp21 != 0;
            int _tmp23 = cursor2.getInt(canFwdIndex);
            boolean _tmp24 = _tmp23 != 0;
            String _tmp25 = cursor2.isNull(ivIndex) ? null : cursor2.getString(ivIndex);
            int _tmp26 = cursor2.getInt(encryptionIndex);
            long _tmp27 = cursor2.getLong(deletedIndex);

            // Arguments are positional and several neighbours share a type, so swapping two int or
            // long columns compiles without error. The order must match Message's constructor.
            Message _item = new Message(_tmp, _tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7, _tmp8, _tmp9, _tmp10, _tmp11, _tmp12, _tmp13, _tmp14, _tmp15, _tmp16, _tmp17, _tmp18, _tmp19, _tmp20, _tmp22, _tmp24, _tmp25, _tmp26, _tmp27);
            _result.add(_item);
        }
        return _result;
    }

    /**
     * Builds a message only when the state is invalid and DEBUG-level (3) logging is enabled for
     * the tag "Paging".
     */
    public final void invalidate() {
        if (this.state.isInvalid() && Log.isLoggable("Paging", 3)) {
            Intrinsics.checkNotNullParameter("Invalidated PagingSource " + this, "message");
        }
    }
}
