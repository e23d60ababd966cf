/*
 * Reads contacts rows through a query built by the caller and returns a Contact, a list of them,
 * or one Long, depending on kind. call() opens a cursor on dao.database, finds each column by name
 * and always closes the cursor. Whether the pooled RoomSQLiteQuery is released right then or only
 * in finalize() depends on whether a LiveData runs the same task again.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.model.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one contacts query. Kinds 0 and 1 read at most one Contact from the first row; kind 3 reads
 * every row as a List; kinds 0 and 3 back a LiveData, so their query is released in finalize(),
 * not after each run. Kind 2 reads column 0 of the first row as a Long. An empty result or SQL
 * NULL gives null.
 */
public final class ContactQueryTask implements Callable {
    public final int kind;
    public final ContactDao dao;
    public final RoomSQLiteQuery query;

    public ContactQueryTask(ContactDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            if (kind == 2) {
                // moveToFirst is false on an empty result and isNull(0) is true for SQL NULL, so
                // both give null rather than 0; a stored 7 gives Long 7.
                return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
            }
            // Positions are found once, before the loop; getColumnIndexOrThrow throws if the query
            // did not select a column, so the SQL must return all eleven.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
            int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
            int displayImagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayImagePath");
            int isGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGroup");
            int groupMembersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupMembers");
            int isDistributionListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDistributionList");
            int presenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "presence");
            List<Contact> contacts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // displayImagePath is the only column checked for NULL, matching the nullable
                // binding the adapters use for it.
                String displayImagePath = cursor.isNull(displayImagePathIndex) ? null : cursor.getString(displayImagePathIndex);
                // Flags become booleans by != 0, so 1 and any other non-zero value read as true,
                // mirroring the 1 or 0 the adapters bind.
                contacts.add(new Contact(cursor.getLong(idIndex), cursor.getLong(userIdIndex), cursor.getString(usernameIndex), cursor.getLong(ownerIdIndex), cursor.getString(displayNameIndex), cursor.getString(companyIndex), displayImagePath, cursor.getInt(isGroupIndex) != 0, cursor.getString(groupMembersIndex), cursor.getInt(isDistributionListIndex) != 0, cursor.getString(presenceIndex)));
            }
            if (kind == 3) {
                return contacts;
            }
            // Kinds 0 and 1 still read every row but keep the first, so three matches return the
            // one the cursor gave first.
            return contacts.isEmpty() ? null : contacts.get(0);
        } finally {
            cursor.close();
            // Releasing returns the query to Room's pool for rebinding; LiveData kinds run call()
            // again on each change, so they keep it.
            if (kind != 0 && kind != 3) {
                query.release();
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (kind == 0 || kind == 3) {
            query.release();
        }
    }
}
