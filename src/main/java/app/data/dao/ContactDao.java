/*
 * Builds Room queries by hand and runs them either as LiveData that re-reads on changes to the
 * contacts table, or once on a coroutine through CoroutinesRoom. Reads pass inTransaction false
 * and every write passes true, so a multi-row insert or presence update is applied as one
 * transaction. Every lookup except the two by _id is scoped by ownerId, so those queries never
 * return another owner's rows. The row mapping and the writes themselves happen in
 * ContactQueryTask, ContactDeleteTask and DaoWriteTask, which get this DAO or its database and an
 * adapter.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import app.data.model.Contact;
import app.data.model.InsertContact;
import app.data.model.UpdateContact;
import app.data.model.UpdateContactImage;
import app.data.model.UpdateContactPresence;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the contacts table, which holds an owner's contacts and groups (isGroup set).
 * userId is the contact's or group's id on the server, the contactId of its messages.
 */
public final class ContactDao {
    /**
     * Shared by every query and write here; the live queries also use its invalidation tracker.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * The write adapters are created once and handed to DaoWriteTask on every call, so repeated
     * updates reuse them.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    public final EntityDeletionOrUpdateAdapter presenceAdapter;
    public final EntityDeletionOrUpdateAdapter imageAdapter;

    public ContactDao(SMPDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database, 12);
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database, 9);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database, 10);
        this.presenceAdapter = new EntityDeletionOrUpdateAdapter(database, 11);
        this.imageAdapter = new EntityDeletionOrUpdateAdapter(database, 12);
    }

    /** LiveData of one contact, re-read when the contacts table changes. */
    public final LiveData<Contact> getContact(long id) {
        // acquire takes the number of ? placeholders, here 1, and bind positions count from 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE _id = ?", 1);
        query.bindLong(1, id);
        // The query is bound once here and re-run with the same id on each table change while the
        // LiveData is observed.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"contacts"}, false, new ContactQueryTask(this, query, 0));
    }

    /** LiveData of the owner's contacts and groups by name, re-read when the contacts table changes. */
    public final LiveData<List<Contact>> getContacts(long ownerId) {
        // NOCASE folds ASCII case only, so "alice" sorts before "Bob", while accented letters keep
        // their byte order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE ownerId = ? ORDER BY displayName COLLATE NOCASE", 1);
        query.bindLong(1, ownerId);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"contacts"}, false, new ContactQueryTask(this, query, 3));
    }

    public final Object getContactById(long id, Continuation<? super Contact> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE _id = ?", 1);
        query.bindLong(1, id);
        // Runs once on Room's executor; the CancellationSignal lets Room cancel the query if the
        // coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ContactQueryTask(this, query, 1), continuation);
    }

    /** The owner's contact or group with this server id. */
    public final Object getContactByContactId(long ownerId, long contactId, Continuation<? super Contact> continuation) {
        // Matches contacts and groups alike, since isGroup is not filtered.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE ownerId = ? AND userId = ?", 2);
        query.bindLong(1, ownerId);
        query.bindLong(2, contactId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ContactQueryTask(this, query, 1), continuation);
    }

    public final Object getContactByUsername(long ownerId, String username, Continuation<? super Contact> continuation) {
        // No isGroup filter, so a group and a contact sharing this name can both match;
        // getContactIdByUsername and getGroupIdByUsername tell them apart.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE ownerId = ? AND username = ?", 2);
        query.bindLong(1, ownerId);
        query.bindString(2, username);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ContactQueryTask(this, query, 1), continuation);
    }

    /** The _id of the owner's contact with this server id, or null. */
    public final Object getContactId(long ownerId, long userId, Continuation<? super Long> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _id FROM contacts WHERE ownerId = ? AND userId = ?", 2);
        query.bindLong(1, ownerId);
        query.bindLong(2, userId);
        // Kind 2 serves every query here that selects a single id column, both _id and userId.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ContactQueryTask(this, query, 2), continuation);
    }

    /** The server id of the owner's contact (not group) with this username, or null. */
    public final Object getContactIdByUsername(long ownerId, String username, Continuation<? super Long> continuation) {
        // isGroup = 0 keeps groups out: if a contact "team" and a group "team" both exist, this
        // returns the contact's userId and getGroupIdByUsername the group's.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT userId FROM contacts WHERE ownerId = ? AND username = ? AND isGroup = 0", 2);
        query.bindLong(1, ownerId);
        query.bindString(2, username);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ContactQueryTask(this, query, 2), continuation);
    }

    /** The server id of the owner's group with this name, or null. */
    public final Object getGroupIdByUsername(long ownerId, String username, Continuation<? super Long> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT userId FROM contacts WHERE ownerId = ? AND username = ? AND isGroup = 1", 2);
        query.bindLong(1, ownerId);
        query.bindString(2, username);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ContactQueryTask(this, query, 2), continuation);
    }

    public final Object insertContact(InsertContact contact, Continuation<? super Unit> continuation) {
        // Wraps the single contact in a one-element list so it takes the same path as
        // insertContacts.
        return CoroutinesRoom.execute(this.database, true, new ContactDeleteTask(this, Collections.singletonList(contact), 0), continuation);
    }

    public final Object insertContacts(List<InsertContact> contacts, Continuation<? super Unit> continuation) {
        // The whole list is written in one transaction, so an exception from the task leaves none
        // of it committed.
        return CoroutinesRoom.execute(this.database, true, new ContactDeleteTask(this, contacts, 0), continuation);
    }

    public final Object deleteContact(Contact contact, Continuation<? super Unit> continuation) {
        // Uses the same task class as the inserts, told apart by the last argument.
        return CoroutinesRoom.execute(this.database, true, new ContactDeleteTask(this, Collections.singletonList(contact), 1), continuation);
    }

    public final Object updateContact(UpdateContact update, Continuation<? super Unit> continuation) {
        // Each kind of update has its own adapter: updateContact, updateContactPresence and
        // updateContactImage pass updateAdapter, presenceAdapter and imageAdapter.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.updateAdapter, update, 2), continuation);
    }

    public final Object updateContactPresence(List<UpdateContactPresence> updates, Continuation<? super Unit> continuation) {
        // Takes a list, so many contacts' presence changes land in a single transaction.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.presenceAdapter, updates, 3), continuation);
    }

    public final Object updateContactImage(UpdateContactImage update, Continuation<? super Unit> continuation) {
        // Same task kind as updateContact, differing only in the adapter.
        return CoroutinesRoom.execute(this.database, true, new DaoWriteTask(this.database, this.imageAdapter, update, 2), continuation);
    }
}
