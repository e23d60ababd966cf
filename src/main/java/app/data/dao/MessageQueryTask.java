/*
 * Maps the rows of one Room query to message objects, message counts or a single number, all on
 * the thread that invokes call(). The three final fields are set once in the constructor and
 * shared by every path. call() switches on kind: it maps most kinds inline and hands kinds 5, 7
 * and 8 to private helpers that use the same dao and query. Every path opens a cursor with
 * DBUtil.query and closes it in a finally block, so the cursor is closed even when mapping throws.
 * Releasing query is split between two places: some paths release it at the end of call(), and
 * finalize() releases it for kinds 2, 5, 6 and 7.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import app.data.model.ConversationItem;
import androidx.room.RoomSQLiteQuery;
import app.data.model.Message;
import app.data.model.MessageCounts;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Runs one prepared query against dao.database and maps the rows to a result. The result type
 * depends on kind. Kinds 0, 1 and 5 give an ArrayList, empty when no rows match. Kinds 2, 3 and 4
 * give a Message or null. Kinds 6 and 7 give a MessageCounts or null. Kind 8 and every other value
 * give a Long or null.
 */
public final class MessageQueryTask implements Callable {
    /**
     * No check is made on kind here, so a bad value only shows up later as a default-branch
     * result; nothing touches the database until call() runs.
     */
    public MessageQueryTask(MessageDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Reads each row by fixed column position 0 to 15 rather than by name, so the query's SELECT
     * list order must match these positions. It serves kind 5 and leaves query unreleased, which
     * finalize() handles for that kind.
     */
    private final Object getConversationItemsCursor() {
        // false asks Room not to copy the cursor into memory and null passes no cancellation
        // signal, so the raw cursor is read directly and must be closed below.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Presized to the row count, so a result of, say, 40 rows fills the list without it
            // growing; zero rows give an empty list.
            java.util.ArrayList arrayList = new java.util.ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Positions 0, 1, 2, 9 and 10 are read as long, and positions 8, 13, 14 and 15 as
                // int.
                long column0 = cursor.getLong(0);
                long column1 = cursor.getLong(1);
                long column2 = cursor.getLong(2);
                String column3 = cursor.getString(3);
                String column4 = cursor.getString(4);
                // Position 5 is checked for NULL and may reach the item as null; positions 3, 4, 6
                // and 11 are read with getString directly.
                String column5 = cursor.isNull(5) ? null : cursor.getString(5);
                String column6 = cursor.getString(6);
                // Any nonzero stored value counts as true, so 0 gives false and both 1 and 2 give
                // true.
                boolean column7 = cursor.getInt(7) != 0;
                int column8 = cursor.getInt(8);
                long column9 = cursor.getLong(9);
                long column10 = cursor.getLong(10);
                String column11 = cursor.getString(11);
                // Position 12 is the only other column in this row allowed to come back as null.
                String column12 = cursor.isNull(12) ? null : cursor.getString(12);
                int column13 = cursor.getInt(13);
                int column14 = cursor.getInt(14);
                int column15 = cursor.getInt(15);
                // Arguments are not in column order: the value at position 4 goes in as the ninth
                // argument and the value at position 5 as the fifth, so any change to the SELECT
                // list or to the constructor must keep this mapping.
                ConversationItem conversationItem = new ConversationItem(column0, column1, column2, column3, column5, column6, column7, column8, column4, column9, column10, column11, column12, column13, column14, column15);
                arrayList.add(conversationItem);
            }
            return arrayList;
        } finally {
            // Closing in finally also covers the return inside try: the list is built, then the
            // cursor is closed, then the list reaches the caller.
            cursor.close();
        }
    }

    /**
     * Reads only the first row, as two int columns at positions 0 and 1; further rows are ignored
     * and an empty result gives null. It serves kind 7, whose query is released in finalize().
     */
    private final Object getMessageCountForUserBlocking() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // moveToFirst returns false on an empty result, which is the only way this method
            // returns null.
            if (cursor.moveToFirst()) {
                // Both counts are read as int; the column order in the query decides which count
                // is first and which is second.
                int firstCount = cursor.getInt(0);
                int secondCount = cursor.getInt(1);
                MessageCounts messageCounts = new MessageCounts(firstCount, secondCount);
                return messageCounts;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Serves kind 8: returns the first column of the first row boxed as a Long, or null, and
     * releases query itself in the finally block.
     */
    private final Object findPendingNormalSendIdBlocking() {
        // Assigned on both paths; the value path returns early from inside try, and the null path
        // returns after the finally block.
        Object result;
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // The isNull test comes first because what getLong returns for a NULL is left to the
            // cursor implementation; with it, both an empty result and a NULL value give null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                long value = cursor.getLong(0);
                result = Long.valueOf(value);
                return result;
            }
            // Reached only when there is no row or the first column is NULL.
            result = null;
        } finally {
            cursor.close();
            // Released after the cursor is closed, on the value path, the null path and when a
            // read throws.
            query.release();
        }
        return result;
    }

/**
 * Blocks the calling thread for the whole query and holds no lock of its own, so any threading
 * rule comes from whoever submits this Callable. Each branch or helper runs the query to
 * completion and returns the mapped result with the cursor already closed.
 */
@Override
    public final Object call() {
        Object result;
        // Holds what the helpers return for kinds 5, 7 and 8; result holds what the inline
        // branches build.
        Object returnthis;
        switch (kind) {
           // Kinds 0 and 1 run the same row mapping into a list of Message; only the query handed
           // to the constructor differs.
           case 0: {
                // The cursor is opened before the try, so if DBUtil.query itself throws, neither
                // close nor release runs in this branch.
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    // Indexes are looked up by name once, before the loop, and reused for every
                    // row. CursorUtil.getColumnIndex returns -1 for a name the cursor lacks, so
                    // the query must select every column named here.
                    int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
                    int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
                    int messageIdIndex = CursorUtil.getColumnIndex(cursor, "messageId");
                    int origMsgIdIndex = CursorUtil.getColumnIndex(cursor, "origMsgId");
                    int stlMsgIdIndex = CursorUtil.getColumnIndex(cursor, "stlMsgId");
                    int stlFormTypeIndex = CursorUtil.getColumnIndex(cursor, "stlFormType");
                    int directionIndex = CursorUtil.getColumnIndex(cursor, "direction");
                    int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
                    int restFlagIndex = CursorUtil.getColumnIndex(cursor, "restFlag");
                    int statusFlagIndex = CursorUtil.getColumnIndex(cursor, "statusFlag");
                    int expFlagIndex = CursorUtil.getColumnIndex(cursor, "expFlag");
                    int creationDateIndex = CursorUtil.getColumnIndex(cursor, "creationDate");
                    int expDateIndex = CursorUtil.getColumnIndex(cursor, "expDate");
                    int contactIdIndex = CursorUtil.getColumnIndex(cursor, "contactId");
                    int contactIdNameIndex = CursorUtil.getColumnIndex(cursor, "contactIdName");
                    int fromUserIndex = CursorUtil.getColumnIndex(cursor, "fromUser");
                    int textDataIndex = CursorUtil.getColumnIndex(cursor, "textData");
                    int filePathIndex = CursorUtil.getColumnIndex(cursor, "filePath");
                    int fileNameIndex = CursorUtil.getColumnIndex(cursor, "FileName");
                    int fileExtenIndex = CursorUtil.getColumnIndex(cursor, "fileExten");
                    int grpMsgIndex = CursorUtil.getColumnIndex(cursor, "grpMsg");
                    int canFwdIndex = CursorUtil.getColumnIndex(cursor, "canFwd");
                    int ivIndex = CursorUtil.getColumnIndex(cursor, "iv");
                    int encryptionIndex = CursorUtil.getColumnIndex(cursor, "encryption");
                    int deletedIndex = CursorUtil.getColumnIndex(cursor, "deleted");
                    // Presized to the row count; an empty result gives an empty list.
                    java.util.ArrayList arrayList = new java.util.ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop stops after the last row.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long ownerId = cursor.getLong(ownerIdIndex);
                        long messageId = cursor.getLong(messageIdIndex);
                        long origMsgId = cursor.getLong(origMsgIdIndex);
                        long stlMsgId = cursor.getLong(stlMsgIdIndex);
                        int stlFormType = cursor.getInt(stlFormTypeIndex);
                        int direction = cursor.getInt(directionIndex);
                        int type = cursor.getInt(typeIndex);
                        int restFlag = cursor.getInt(restFlagIndex);
                        int statusFlag = cursor.getInt(statusFlagIndex);
                        int expFlag = cursor.getInt(expFlagIndex);
                        long creationDate = cursor.getLong(creationDateIndex);
                        long expDate = cursor.getLong(expDateIndex);
                        long contactId = cursor.getLong(contactIdIndex);
                        String contactIdName = cursor.getString(contactIdNameIndex);
                        String fromUser = cursor.getString(fromUserIndex);
                        String textData = cursor.getString(textDataIndex);
                        // Only filePath, fileName, fileExten and iv are checked for NULL before
                        // reading, so these four are the fields that may reach Message as null.
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                        String fileExten = cursor.isNull(fileExtenIndex) ? null : cursor.getString(fileExtenIndex);
                        // grpMsg and canFwd are stored as integers; any nonzero value, for example
                        // 1, becomes true.
                        boolean grpMsg = cursor.getInt(grpMsgIndex) != 0;
                        boolean canFwd = cursor.getInt(canFwdIndex) != 0;
                        String iv = cursor.isNull(ivIndex) ? null : cursor.getString(ivIndex);
                        int encryption = cursor.getInt(encryptionIndex);
                        // deleted is read as a long rather than turned into a boolean, so its
                        // stored value passes through unchanged.
                        long deleted = cursor.getLong(deletedIndex);
                        // One new Message per row, added in cursor order, so the list keeps the
                        // order the query produced.
                        arrayList.add(new Message(id, ownerId, messageId, origMsgId, stlMsgId, stlFormType, direction, type, restFlag, statusFlag, expFlag, creationDate, expDate, contactId, contactIdName, fromUser, textData, filePath, fileName, fileExten, grpMsg, canFwd, iv, encryption, deleted));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before query is released; both run after the list is
                    // built and also when a read throws.
                    cursor.close();
                    query.release();
                }
            }
            // Same mapping as kind 0, applied to the query the constructor received; it also
            // releases query at the end.
            case 1: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
                    int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
                    int messageIdIndex = CursorUtil.getColumnIndex(cursor, "messageId");
                    int origMsgIdIndex = CursorUtil.getColumnIndex(cursor, "origMsgId");
                    int stlMsgIdIndex = CursorUtil.getColumnIndex(cursor, "stlMsgId");
                    int stlFormTypeIndex = CursorUtil.getColumnIndex(cursor, "stlFormType");
                    int directionIndex = CursorUtil.getColumnIndex(cursor, "direction");
                    int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
                    int restFlagIndex = CursorUtil.getColumnIndex(cursor, "restFlag");
                    int statusFlagIndex = CursorUtil.getColumnIndex(cursor, "statusFlag");
                    int expFlagIndex = CursorUtil.getColumnIndex(cursor, "expFlag");
                    int creationDateIndex = CursorUtil.getColumnIndex(cursor, "creationDate");
                    int expDateIndex = CursorUtil.getColumnIndex(cursor, "expDate");
                    int contactIdIndex = CursorUtil.getColumnIndex(cursor, "contactId");
                    int contactIdNameIndex = CursorUtil.getColumnIndex(cursor, "contactIdName");
                    int fromUserIndex = CursorUtil.getColumnIndex(cursor, "fromUser");
                    int textDataIndex = CursorUtil.getColumnIndex(cursor, "textData");
                    int filePathIndex = CursorUtil.getColumnIndex(cursor, "filePath");
                    int fileNameIndex = CursorUtil.getColumnIndex(cursor, "FileName");
                    int fileExtenIndex = CursorUtil.getColumnIndex(cursor, "fileExten");
                    int grpMsgIndex = CursorUtil.getColumnIndex(cursor, "grpMsg");
                    int canFwdIndex = CursorUtil.getColumnIndex(cursor, "canFwd");
                    int ivIndex = CursorUtil.getColumnIndex(cursor, "iv");
                    int encryptionIndex = CursorUtil.getColumnIndex(cursor, "encryption");
                    int deletedIndex = CursorUtil.getColumnIndex(cursor, "deleted");
                    java.util.ArrayList arrayList = new java.util.ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long ownerId = cursor.getLong(ownerIdIndex);
                        long messageId = cursor.getLong(messageIdIndex);
                        long origMsgId = cursor.getLong(origMsgIdIndex);
                        long stlMsgId = cursor.getLong(stlMsgIdIndex);
                        int stlFormType = cursor.getInt(stlFormTypeIndex);
                        int direction = cursor.getInt(directionIndex);
                        int type = cursor.getInt(typeIndex);
                        int restFlag = cursor.getInt(restFlagIndex);
                        int statusFlag = cursor.getInt(statusFlagIndex);
                        int expFlag = cursor.getInt(expFlagIndex);
                        long creationDate = cursor.getLong(creationDateIndex);
                        long expDate = cursor.getLong(expDateIndex);
                        long contactId = cursor.getLong(contactIdIndex);
                        String contactIdName = cursor.getString(contactIdNameIndex);
                        String fromUser = cursor.getString(fromUserIndex);
                        String textData = cursor.getString(textDataIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                        String fileExten = cursor.isNull(fileExtenIndex) ? null : cursor.getString(fileExtenIndex);
                        boolean grpMsg = cursor.getInt(grpMsgIndex) != 0;
                        boolean canFwd = cursor.getInt(canFwdIndex) != 0;
                        String iv = cursor.isNull(ivIndex) ? null : cursor.getString(ivIndex);
                        int encryption = cursor.getInt(encryptionIndex);
                        long deleted = cursor.getLong(deletedIndex);
                        arrayList.add(new Message(id, ownerId, messageId, origMsgId, stlMsgId, stlFormType, direction, type, restFlag, statusFlag, expFlag, creationDate, expDate, contactId, contactIdName, fromUser, textData, filePath, fileName, fileExten, grpMsg, canFwd, iv, encryption, deleted));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Kinds 2, 3 and 4 share one single-row mapping: the same column lookups as the list
            // kinds, but only the first row is read and any later rows are ignored.
            case 2: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
                    int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
                    int messageIdIndex = CursorUtil.getColumnIndex(cursor, "messageId");
                    int origMsgIdIndex = CursorUtil.getColumnIndex(cursor, "origMsgId");
                    int stlMsgIdIndex = CursorUtil.getColumnIndex(cursor, "stlMsgId");
                    int stlFormTypeIndex = CursorUtil.getColumnIndex(cursor, "stlFormType");
                    int directionIndex = CursorUtil.getColumnIndex(cursor, "direction");
                    int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
                    int restFlagIndex = CursorUtil.getColumnIndex(cursor, "restFlag");
                    int statusFlagIndex = CursorUtil.getColumnIndex(cursor, "statusFlag");
                    int expFlagIndex = CursorUtil.getColumnIndex(cursor, "expFlag");
                    int creationDateIndex = CursorUtil.getColumnIndex(cursor, "creationDate");
                    int expDateIndex = CursorUtil.getColumnIndex(cursor, "expDate");
                    int contactIdIndex = CursorUtil.getColumnIndex(cursor, "contactId");
                    int contactIdNameIndex = CursorUtil.getColumnIndex(cursor, "contactIdName");
                    int fromUserIndex = CursorUtil.getColumnIndex(cursor, "fromUser");
                    int textDataIndex = CursorUtil.getColumnIndex(cursor, "textData");
                    int filePathIndex = CursorUtil.getColumnIndex(cursor, "filePath");
                    int fileNameIndex = CursorUtil.getColumnIndex(cursor, "FileName");
                    int fileExtenIndex = CursorUtil.getColumnIndex(cursor, "fileExten");
                    int grpMsgIndex = CursorUtil.getColumnIndex(cursor, "grpMsg");
                    int canFwdIndex = CursorUtil.getColumnIndex(cursor, "canFwd");
                    int ivIndex = CursorUtil.getColumnIndex(cursor, "iv");
                    int encryptionIndex = CursorUtil.getColumnIndex(cursor, "encryption");
                    int deletedIndex = CursorUtil.getColumnIndex(cursor, "deleted");
                    // An empty result skips the mapping and yields null instead of a Message.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long ownerId = cursor.getLong(ownerIdIndex);
                        long messageId = cursor.getLong(messageIdIndex);
                        long origMsgId = cursor.getLong(origMsgIdIndex);
                        long stlMsgId = cursor.getLong(stlMsgIdIndex);
                        int stlFormType = cursor.getInt(stlFormTypeIndex);
                        int direction = cursor.getInt(directionIndex);
                        int type = cursor.getInt(typeIndex);
                        int restFlag = cursor.getInt(restFlagIndex);
                        int statusFlag = cursor.getInt(statusFlagIndex);
                        int expFlag = cursor.getInt(expFlagIndex);
                        long creationDate = cursor.getLong(creationDateIndex);
                        long expDate = cursor.getLong(expDateIndex);
                        long contactId = cursor.getLong(contactIdIndex);
                        String contactIdName = cursor.getString(contactIdNameIndex);
                        String fromUser = cursor.getString(fromUserIndex);
                        String textData = cursor.getString(textDataIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                        String fileExten = cursor.isNull(fileExtenIndex) ? null : cursor.getString(fileExtenIndex);
                        boolean grpMsg = cursor.getInt(grpMsgIndex) != 0;
                        boolean canFwd = cursor.getInt(canFwdIndex) != 0;
                        String iv = cursor.isNull(ivIndex) ? null : cursor.getString(ivIndex);
                        int encryption = cursor.getInt(encryptionIndex);
                        long deleted = cursor.getLong(deletedIndex);
                        result = new Message(id, ownerId, messageId, origMsgId, stlMsgId, stlFormType, direction, type, restFlag, statusFlag, expFlag, creationDate, expDate, contactId, contactIdName, fromUser, textData, filePath, fileName, fileExten, grpMsg, canFwd, iv, encryption, deleted);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // Only the cursor is closed for kind 2; query stays held until finalize()
                    // releases it.
                    cursor.close();
                }
            }
            // Same first-row mapping as kind 2, but this branch releases query in its own finally
            // block.
            case 3: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
                    int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
                    int messageIdIndex = CursorUtil.getColumnIndex(cursor, "messageId");
                    int origMsgIdIndex = CursorUtil.getColumnIndex(cursor, "origMsgId");
                    int stlMsgIdIndex = CursorUtil.getColumnIndex(cursor, "stlMsgId");
                    int stlFormTypeIndex = CursorUtil.getColumnIndex(cursor, "stlFormType");
                    int directionIndex = CursorUtil.getColumnIndex(cursor, "direction");
                    int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
                    int restFlagIndex = CursorUtil.getColumnIndex(cursor, "restFlag");
                    int statusFlagIndex = CursorUtil.getColumnIndex(cursor, "statusFlag");
                    int expFlagIndex = CursorUtil.getColumnIndex(cursor, "expFlag");
                    int creationDateIndex = CursorUtil.getColumnIndex(cursor, "creationDate");
                    int expDateIndex = CursorUtil.getColumnIndex(cursor, "expDate");
                    int contactIdIndex = CursorUtil.getColumnIndex(cursor, "contactId");
                    int contactIdNameIndex = CursorUtil.getColumnIndex(cursor, "contactIdName");
                    int fromUserIndex = CursorUtil.getColumnIndex(cursor, "fromUser");
                    int textDataIndex = CursorUtil.getColumnIndex(cursor, "textData");
                    int filePathIndex = CursorUtil.getColumnIndex(cursor, "filePath");
                    int fileNameIndex = CursorUtil.getColumnIndex(cursor, "FileName");
                    int fileExtenIndex = CursorUtil.getColumnIndex(cursor, "fileExten");
                    int grpMsgIndex = CursorUtil.getColumnIndex(cursor, "grpMsg");
                    int canFwdIndex = CursorUtil.getColumnIndex(cursor, "canFwd");
                    int ivIndex = CursorUtil.getColumnIndex(cursor, "iv");
                    int encryptionIndex = CursorUtil.getColumnIndex(cursor, "encryption");
                    int deletedIndex = CursorUtil.getColumnIndex(cursor, "deleted");
                    // No row gives null; the first row alone becomes the Message.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long ownerId = cursor.getLong(ownerIdIndex);
                        long messageId = cursor.getLong(messageIdIndex);
                        long origMsgId = cursor.getLong(origMsgIdIndex);
                        long stlMsgId = cursor.getLong(stlMsgIdIndex);
                        int stlFormType = cursor.getInt(stlFormTypeIndex);
                        int direction = cursor.getInt(directionIndex);
                        int type = cursor.getInt(typeIndex);
                        int restFlag = cursor.getInt(restFlagIndex);
                        int statusFlag = cursor.getInt(statusFlagIndex);
                        int expFlag = cursor.getInt(expFlagIndex);
                        long creationDate = cursor.getLong(creationDateIndex);
                        long expDate = cursor.getLong(expDateIndex);
                        long contactId = cursor.getLong(contactIdIndex);
                        String contactIdName = cursor.getString(contactIdNameIndex);
                        String fromUser = cursor.getString(fromUserIndex);
                        String textData = cursor.getString(textDataIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                        String fileExten = cursor.isNull(fileExtenIndex) ? null : cursor.getString(fileExtenIndex);
                        boolean grpMsg = cursor.getInt(grpMsgIndex) != 0;
                        boolean canFwd = cursor.getInt(canFwdIndex) != 0;
                        String iv = cursor.isNull(ivIndex) ? null : cursor.getString(ivIndex);
                        int encryption = cursor.getInt(encryptionIndex);
                        long deleted = cursor.getLong(deletedIndex);
                        result = new Message(id, ownerId, messageId, origMsgId, stlMsgId, stlFormType, direction, type, restFlag, statusFlag, expFlag, creationDate, expDate, contactId, contactIdName, fromUser, textData, filePath, fileName, fileExten, grpMsg, canFwd, iv, encryption, deleted);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Identical to kind 3, including releasing query here; only the query passed in
            // differs.
            case 4: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
                    int ownerIdIndex = CursorUtil.getColumnIndex(cursor, "ownerId");
                    int messageIdIndex = CursorUtil.getColumnIndex(cursor, "messageId");
                    int origMsgIdIndex = CursorUtil.getColumnIndex(cursor, "origMsgId");
                    int stlMsgIdIndex = CursorUtil.getColumnIndex(cursor, "stlMsgId");
                    int stlFormTypeIndex = CursorUtil.getColumnIndex(cursor, "stlFormType");
                    int directionIndex = CursorUtil.getColumnIndex(cursor, "direction");
                    int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
                    int restFlagIndex = CursorUtil.getColumnIndex(cursor, "restFlag");
                    int statusFlagIndex = CursorUtil.getColumnIndex(cursor, "statusFlag");
                    int expFlagIndex = CursorUtil.getColumnIndex(cursor, "expFlag");
                    int creationDateIndex = CursorUtil.getColumnIndex(cursor, "creationDate");
                    int expDateIndex = CursorUtil.getColumnIndex(cursor, "expDate");
                    int contactIdIndex = CursorUtil.getColumnIndex(cursor, "contactId");
                    int contactIdNameIndex = CursorUtil.getColumnIndex(cursor, "contactIdName");
                    int fromUserIndex = CursorUtil.getColumnIndex(cursor, "fromUser");
                    int textDataIndex = CursorUtil.getColumnIndex(cursor, "textData");
                    int filePathIndex = CursorUtil.getColumnIndex(cursor, "filePath");
                    int fileNameIndex = CursorUtil.getColumnIndex(cursor, "FileName");
                    int fileExtenIndex = CursorUtil.getColumnIndex(cursor, "fileExten");
                    int grpMsgIndex = CursorUtil.getColumnIndex(cursor, "grpMsg");
                    int canFwdIndex = CursorUtil.getColumnIndex(cursor, "canFwd");
                    int ivIndex = CursorUtil.getColumnIndex(cursor, "iv");
                    int encryptionIndex = CursorUtil.getColumnIndex(cursor, "encryption");
                    int deletedIndex = CursorUtil.getColumnIndex(cursor, "deleted");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long ownerId = cursor.getLong(ownerIdIndex);
                        long messageId = cursor.getLong(messageIdIndex);
                        long origMsgId = cursor.getLong(origMsgIdIndex);
                        long stlMsgId = cursor.getLong(stlMsgIdIndex);
                        int stlFormType = cursor.getInt(stlFormTypeIndex);
                        int direction = cursor.getInt(directionIndex);
                        int type = cursor.getInt(typeIndex);
                        int restFlag = cursor.getInt(restFlagIndex);
                        int statusFlag = cursor.getInt(statusFlagIndex);
                        int expFlag = cursor.getInt(expFlagIndex);
                        long creationDate = cursor.getLong(creationDateIndex);
                        long expDate = cursor.getLong(expDateIndex);
                        long contactId = cursor.getLong(contactIdIndex);
                        String contactIdName = cursor.getString(contactIdNameIndex);
                        String fromUser = cursor.getString(fromUserIndex);
                        String textData = cursor.getString(textDataIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                        String fileExten = cursor.isNull(fileExtenIndex) ? null : cursor.getString(fileExtenIndex);
                        boolean grpMsg = cursor.getInt(grpMsgIndex) != 0;
                        boolean canFwd = cursor.getInt(canFwdIndex) != 0;
                        String iv = cursor.isNull(ivIndex) ? null : cursor.getString(ivIndex);
                        int encryption = cursor.getInt(encryptionIndex);
                        long deleted = cursor.getLong(deletedIndex);
                        result = new Message(id, ownerId, messageId, origMsgId, stlMsgId, stlFormType, direction, type, restFlag, statusFlag, expFlag, creationDate, expDate, contactId, contactIdName, fromUser, textData, filePath, fileName, fileExten, grpMsg, canFwd, iv, encryption, deleted);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Kind 5 goes to the position-based list mapper, whose query finalize() releases.
            case 5:
                returnthis = getConversationItemsCursor();
                return returnthis;
            // Reads two int counts from the first row, just as getMessageCountForUserBlocking
            // does, and leaves query for finalize() to release.
            case 6: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    // Only columns 0 and 1 of the first row are used; for a first row holding 3
                    // and 7 the result is MessageCounts(3, 7).
                    if (cursor.moveToFirst()) {
                        int firstCount = cursor.getInt(0);
                        int secondCount = cursor.getInt(1);
                        MessageCounts messageCounts = new MessageCounts(firstCount, secondCount);
                        result = messageCounts;
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // Closing the cursor here does not release query; kind 6 relies on finalize()
                    // for that.
                    cursor.close();
                }
            }
            // Kind 7 gives the same shape of result as kind 6, built by the helper instead of
            // inline.
            case 7:
                returnthis = getMessageCountForUserBlocking();
                return returnthis;
            // Kind 8 maps exactly as the default branch does; the only difference is that kind 8
            // goes through the helper.
            case 8:
                returnthis = findPendingNormalSendIdBlocking();
                return returnthis;
            // Any kind not matched above, including negative values, lands here.
            default: {
                Cursor cursor = DBUtil.query(dao.database, query, false, null);
                try {
                    // NULL and an empty result both give null; a value of 42 in the first column
                    // comes back as Long 42.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        long value = cursor.getLong(0);
                        // Boxed with Long.valueOf, so callers get an object they can test against
                        // null.
                        result = Long.valueOf(value);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    // Released after the cursor is closed, whether a Long, null or an exception
                    // leaves the try block.
                    query.release();
                }
            }
        }
    }

    // Kinds whose call() does not release the query release it here instead.
    @Override
    public void finalize() throws Throwable {
        // finalize() runs only when the garbage collector reclaims the task, so for these kinds
        // query is released at a time not tied to when call() returns. Kinds 2, 5, 6 and 7 return
        // without calling super.finalize(); the default branch chains to it for every other kind.
        switch (kind) {
            case 2:
                query.release();
                return;
            case 5:
                query.release();
                return;
            case 6:
                query.release();
                return;
            case 7:
                query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * dao.database is read fresh at every query in call() and in the helpers.
     */
    public final MessageDao dao;
    /**
     * RoomSQLiteQuery.release() returns the object to Room's pool for reuse, so no path may read
     * query after releasing it; each branch therefore releases it only in its finally block, after
     * the cursor is closed.
     */
    public final RoomSQLiteQuery query;
    // Selects which query result call() builds.
    public final int kind;
}
