package app.data.dao;

import room.QuerySpec;

import room.Database;
import room.TrackedLiveData;

import adapters.EntityInsertionAdapter;
import adapters.EntityDeletionOrUpdateAdapter;
import adapters.SharedStatementAdapter;

import android.os.CancellationSignal;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import java.util.TreeMap;

import kotlin.coroutines.Continuation;

import helpers.FragmentHelper;

/**
 * Data access for the messages table. Each lookup takes a QuerySpec from the pool, binds its
 * arguments in placeholder order and hands it to a MessageQueryTask.
 */
public final class MessageDao {
    public final Database database;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    public final EntityDeletionOrUpdateAdapter upsertAdapter;
    public final EntityDeletionOrUpdateAdapter removeAdapter;
    public final SharedStatementAdapter selectAdapter;
    public final SharedStatementAdapter countAdapter;
    public final SharedStatementAdapter updateStateAdapter;
    public final SharedStatementAdapter clearAdapter;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    public MessageDao(SMPDatabase database) {
        this.database = database;
        new EntityInsertionAdapter(database, 9);
        this.insertionAdapter = new EntityInsertionAdapter(database, false, 10);
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database, 5);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database, 6);
        this.upsertAdapter = new EntityDeletionOrUpdateAdapter(database, 7);
        this.removeAdapter = new EntityDeletionOrUpdateAdapter(database, 8);
        this.selectAdapter = new SharedStatementAdapter(database, 24);
        this.countAdapter = new SharedStatementAdapter(database, 25);
        new SharedStatementAdapter(database, 26);
        new SharedStatementAdapter(database, 21);
        this.updateStateAdapter = new SharedStatementAdapter(database, 22);
        this.clearAdapter = new SharedStatementAdapter(database, 23);
    }

    
    /**
     * One-shot lookup by _id. The single argument binds to index 1, and the call suspends on the
     * given continuation.
     */
    public final Object getMessageById(long messageId, Continuation continuation) {
        TreeMap treeMap = QuerySpec.queryPool;
        QuerySpec query = FragmentHelper.acquire("SELECT * FROM messages WHERE _id = ?", 1);
        query.bindLong(1, messageId);

        // Each call gets its own signal, so no two queries share one.
        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask task = new MessageQueryTask(this, query, 3);

        return android.support.v4.media.session.b_2.l(this.database, signal, task, continuation);
    }

    
    /**
     * Returns LiveData that re-runs the query when the "messages" table changes. Changes to other
     * tables do not trigger it.
     */
    public final TrackedLiveData observeMessageById(long messageId) {
        TreeMap treeMap = QuerySpec.queryPool;
        QuerySpec query = FragmentHelper.acquire("SELECT * FROM messages WHERE _id = ?", 1);
        query.bindLong(1, messageId);

        return this.database.invalidationTracker.createLiveData(new String[]{"messages"}, false, new MessageQueryTask(this, query, 2));
    }

    
    /**
     * Lookup by the pair (ownerId, messageId). The bind indexes follow the order of the
     * placeholders in the WHERE clause.
     */
    public final Object getMessageByOwnerAndMessageId(long ownerId, long messageId, Continuation continuation) {
        TreeMap treeMap = QuerySpec.queryPool;
        QuerySpec query = FragmentHelper.acquire("SELECT * FROM messages WHERE ownerId = ? AND messageId = ?", 2);
        query.bindLong(1, ownerId);
        query.bindLong(2, messageId);

        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask task = new MessageQueryTask(this, query, 4);

        return android.support.v4.media.session.b_2.l(this.database, signal, task, continuation);
    }
}
