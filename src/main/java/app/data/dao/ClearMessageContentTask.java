/*
 * Sets the deleted column of every messages row whose _id is in a list to one value, and clears
 * its text, file fields and iv. It does this in a single UPDATE inside a transaction. The IN list
 * needs one placeholder per id, so the SQL is built and compiled again on each call instead of
 * coming from a shared statement.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.room.util.StringUtil;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class ClearMessageContentTask implements Callable {
    public final MessageDao dao;
    public final List ids;
    public final long deletedFlag;

    public ClearMessageContentTask(MessageDao dao, List ids, long deletedFlag) {
        this.dao = dao;
        this.ids = ids;
        this.deletedFlag = deletedFlag;
    }

    @Override
    public final Object call() {
        StringBuilder sb = new StringBuilder("UPDATE messages SET textData = '', filePath = null, fileName = null, iv = null, deleted = ? WHERE _id IN (");
        // One placeholder per id
        StringUtil.appendPlaceholders(sb, ids.size());

        sb.append(")");
        String sql = sb.toString();

        MessageDao dao = this.dao;
        RoomDatabase database = dao.database;
        database.getClass();
        Intrinsics.checkNotNullParameter(sql, "sql");
        // Room throws here when called on the main thread or inside a suspending transaction, so
        // the caller must run this task on a database executor.
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement compiledStatement = database.getOpenHelper().getWritableDatabase().compileStatement(sql);

        // Parameter 1 is the deleted value, and the ids follow from index 2 in list order. For ids
        // [7, 9] the SQL ends IN (?,?), with 7 bound at 2 and 9 at 3.
        compiledStatement.bindLong(1, deletedFlag);
        int index = 2;

        // Each element is unboxed, so a null id throws NullPointerException before anything is
        // written.
        for (Long id : (List<Long>) ids) {
            compiledStatement.bindLong(index, id);
            index++;
        }

        RoomDatabase database2 = dao.database;
        database2.beginTransaction();

        try {
            // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the change back.
            compiledStatement.executeUpdateDelete();
            database2.setTransactionSuccessful();
        } finally {
            database2.endTransaction();
        }

        return Unit.INSTANCE;
    }
}
