/*
 * Gives coroutine and LiveData access to the messages table. Reads run either as suspending calls
 * through CoroutinesRoom, outside a transaction and with a CancellationSignal, or as LiveData from
 * the invalidation tracker that reruns when its tables change. Writes wrap a stored adapter in a
 * DaoWriteTask, or use a ClearMessageContentTask for id lists, and run through CoroutinesRoom with
 * the transaction flag set. Every adapter is built over the one database given to the constructor.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import app.data.model.AttachmentMessageUpdate;
import app.data.model.ConversationItem;
import app.data.model.InsertMessage;
import app.data.model.Message;
import app.data.model.MessageKey;
import app.data.model.SendMessageUpdate;
import app.data.model.StateMessageUpdate;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import java.util.List;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the messages table. Each lookup takes a RoomSQLiteQuery from the pool, binds its
 * arguments in placeholder order and hands it to a MessageQueryTask.
 */
public final class MessageDao {
    /**
     * ClearMessageContentTask reaches the database through this field, so it must be the same
     * instance the adapters were built with.
     */
    public final RoomDatabase database;
    /**
     * Used by both insertMessage and insertAll.
     */
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    public final EntityDeletionOrUpdateAdapter sendUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter attachmentUpdateAdapter;
    /**
     * Bound with one argument, the current time, in deleteExpiredMessages.
     */
    public final SharedStatementAdapter deleteExpiredAdapter;
    public final SharedStatementAdapter cleanupAdapter;
    public final SharedStatementAdapter clearUserAdapter;
    public final SharedStatementAdapter clearContactAdapter;
    /**
     * Used only by deleteMessages, which passes it a list of MessageKey.
     */
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Each adapter is built with a kind number after the database. The stored fields are the ones
     * the write methods below hand to DaoWriteTask.
     */
    public MessageDao(SMPDatabase database) {
        this.database = database;
        new EntityInsertionAdapter(database, 9);
        this.insertionAdapter = new EntityInsertionAdapter(database, false, 10);
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database, 5);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database, 6);
        this.sendUpdateAdapter = new EntityDeletionOrUpdateAdapter(database, 7);
        this.attachmentUpdateAdapter = new EntityDeletionOrUpdateAdapter(database, 8);
        this.deleteExpiredAdapter = new SharedStatementAdapter(database, 24);
        this.cleanupAdapter = new SharedStatementAdapter(database, 25);
        new SharedStatementAdapter(database, 26);
        new SharedStatementAdapter(database, 21);
        this.clearUserAdapter = new SharedStatementAdapter(database, 22);
        this.clearContactAdapter = new SharedStatementAdapter(database, 23);
    }

    
    /**
     * Suspends until the single read finishes. The CancellationSignal lets Room abort the running
     * query if the coroutine is cancelled, and false means no transaction.
     */
    public final Object getMessageById(long messageId, Continuation<? super Message> continuation) {
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE _id = ?", 1);
        query.bindLong(1, messageId);

        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask task = new MessageQueryTask(this, query, 3);

        return CoroutinesRoom.execute(this.database, false, signal, task, continuation);
    }

    
    /**
     * Returns LiveData instead of suspending. The query runs when the LiveData is observed and
     * again after each change to messages, and the false argument means it runs outside a
     * transaction.
     */
    public final LiveData<Message> observeMessageById(long messageId) {
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE _id = ?", 1);
        query.bindLong(1, messageId);

        return this.database.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new MessageQueryTask(this, query, 2));
    }

    
    /**
     * Looks up by the pair of ownerId and messageId, not by _id. The two values bind in the order
     * their placeholders appear in the SQL.
     */
    public final Object getMessageByOwnerAndMessageId(long ownerId, long messageId, Continuation<? super Message> continuation) {
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE ownerId = ? AND messageId = ?", 2);
        query.bindLong(1, ownerId);
        query.bindLong(2, messageId);

        CancellationSignal signal = new CancellationSignal();
        MessageQueryTask task = new MessageQueryTask(this, query, 4);

        return CoroutinesRoom.execute(this.database, false, signal, task, continuation);
    }

    /** Every row the given query selects, for example one conversation's messages. */
    public final Object getMessages(RoomSQLiteQuery query, Continuation<? super List<Message>> continuation) {
        // The caller builds and binds query. This method only executes it, without a transaction,
        // through task kind 0.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MessageQueryTask(this, query, 0), continuation);
    }

    /** Rows whose expiry date is at or before now. */
    public final Object getExpiredMessages(long now, Continuation<? super List<Message>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from messages WHERE expDate <= ?", 1);
        query.bindLong(1, now);
        // Uses the same list-producing task kind 1 as getMessagesByOwner.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MessageQueryTask(this, query, 1), continuation);
    }

    /** The owner's rows that are neither deleted nor hidden (statusFlag bit 32768). */
    public final Object getMessagesByOwner(long ownerId, Continuation<? super List<Message>> continuation) {
        // SQLite ranks & above <>, so the test reads as (statusFlag & 32768) <> 32768. A
        // statusFlag of 32772 has the bit set and is left out, while 4 is kept.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE ownerId = ? AND deleted = 0 AND statusFlag & 32768 <> 32768", 1);
        query.bindLong(1, ownerId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MessageQueryTask(this, query, 1), continuation);
    }

    /**
     * The owner's conversations, newest first: one row per contact with its newest live message,
     * the count of unread incoming messages (direction 0, statusFlag bit 4 clear) and of all
     * messages. Re-runs when messages or contacts change.
     */
    public final LiveData<List<ConversationItem>> getConversations(long ownerId) {
        // Joins on owner, username and the group flag, so a group and a person with the same name
        // stay separate. With MAX(creationDate) in the select, SQLite fills bare columns such as
        // textData from the row holding that maximum. For a contact with messages dated 5 and 9,
        // the row shows the text from date 9.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT contacts._id, messages.ownerId, messages.contactId, contacts.displayName, contacts.username, contacts.displayImagePath, messages.textData, messages.grpMsg, messages.type, MAX(messages.creationDate), messages._id, messages.fromUser, messages.iv, messages.encryption, SUM(CASE WHEN messages.direction = 0 AND (messages.statusFlag & 4) = 0 THEN 1 ELSE 0 END), COUNT(*) FROM messages INNER JOIN contacts ON contacts.ownerId = messages.ownerId AND contacts.username = messages.contactIdName AND contacts.isGroup = messages.grpMsg WHERE messages.ownerId = ? AND messages.deleted = 0 AND messages.statusFlag & 32768 <> 32768 GROUP BY contacts._id ORDER BY MAX(messages.creationDate) DESC", 1);
        query.bindLong(1, ownerId);
        // Watching contacts as well as messages makes a change to a name or image rerun the list,
        // not only a new message.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"messages", "contacts"}, false, new MessageQueryTask(this, query, 5));
    }

    /** Inserts one message and returns its new _id. */
    public final Object insertMessage(InsertMessage message, Continuation<? super Long> continuation) {
        // The true argument makes Room run the write inside a transaction on its write path. Every
        // write method below does the same.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.insertionAdapter, message, 0), continuation);
    }

    public final Object insertAll(List<InsertMessage> messages, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.insertionAdapter, messages, 1), continuation);
    }

    /**
     * Shares DaoWriteTask kind 3 with updateMessageStates. Only the adapter differs, so
     * deleteAdapter decides what happens to each key.
     */
    public final Object deleteMessages(List<MessageKey> keys, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.deleteAdapter, keys, 3), continuation);
    }

    public final Object updateMessageStates(List<StateMessageUpdate> updates, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.updateAdapter, updates, 3), continuation);
    }

    /** Stores the server's id and dates of a sent message and sets restFlag 8. */
    public final Object updateMessageState(SendMessageUpdate update, Continuation<? super Unit> continuation) {
        // Kind 2 is the single-object update path, shared with setAttachmentFileName.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.sendUpdateAdapter, update, 2), continuation);
    }

    /** Stores the file name of a downloaded attachment and sets restFlag 16. */
    public final Object setAttachmentFileName(AttachmentMessageUpdate update, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.attachmentUpdateAdapter, update, 2), continuation);
    }

    public final Object deleteExpiredMessages(long now, Continuation<? super Unit> continuation) {
        // The long array carries the statement's arguments in placeholder order. Kind 4 is the
        // shared-statement path that this method and the next three use.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.deleteExpiredAdapter, new long[]{now}, 4), continuation);
    }

    /** Deletes the rows whose content was cleared before cutoff. */
    public final Object cleanupMessages(long cutoff, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.cleanupAdapter, new long[]{cutoff}, 4), continuation);
    }

    /** Clears the content of one conversation's messages and marks them deleted at updateDate. */
    public final Object clearContact(long updateDate, long ownerId, long contactId, Continuation<? super Unit> continuation) {
        // The order updateDate, ownerId, contactId must match the placeholders of the statement
        // behind clearContactAdapter.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.clearContactAdapter, new long[]{updateDate, ownerId, contactId}, 4), continuation);
    }

    /** Clears the content of all the owner's messages and marks them deleted at updateDate. */
    public final Object clearUser(long updateDate, long id, Continuation<? super Unit> continuation) {
        // id is bound after updateDate, in the same way that clearContact binds its owner.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.clearUserAdapter, new long[]{updateDate, id}, 4), continuation);
    }

    /**
     * Uses its own task because the IN list grows with messageIds. updateDate is written into the
     * deleted column of each listed row.
     */
    public final Object clearMessageContent(List<Long> messageIds, long updateDate, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new ClearMessageContentTask(this, messageIds, updateDate), continuation);
    }
}
