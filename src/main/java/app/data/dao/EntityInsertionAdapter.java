/*
 * Supplies Room's insertion adapter with the INSERT statement and bindings for message, user,
 * contact and presence menu rows, chosen by kind. Room prepares createQuery() once and calls
 * bind() for each entity it inserts, so each case's bind indexes follow its column list in order.
 * bindNullable is shared with the update adapter for the columns that may hold NULL.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.InsertContact;
import app.data.model.InsertMessage;
import app.data.model.PresenceMenu;
import app.data.model.User;

/**
 * The insertion adapters of all DAOs as one subclass of Room's adapter; kind picks the entity.
 * 10 InsertMessage, 11 User, 12 InsertContact, any other PresenceMenu (kind 9, built by MessageDao
 * and used by no method, falls there too). A row id of 0 is bound as NULL, so SQLite assigns one.
 */
public final class EntityInsertionAdapter extends androidx.room.EntityInsertionAdapter {
    public final int kind;

    public EntityInsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    public EntityInsertionAdapter(RoomDatabase database, boolean unused, int kind) {
        this(database, kind);
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 10:
                // The statement has 22 columns and 22 placeholders, filled by binds 1 to 22 in the
                // same order; no _id is listed, so SQLite always picks the message's row id.
                return "INSERT OR ABORT INTO `messages` (`ownerId`,`messageId`,`origMsgId`,`stlMsgId`,`stlFormType`,`direction`,`type`,`restFlag`,`statusFlag`,`expFlag`,`creationDate`,`expDate`,`contactId`,`contactIdName`,`fromUser`,`textData`,`filePath`,`FileName`,`grpMsg`,`canFwd`,`iv`,`encryption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 11:
                // nullif(?, 0) turns a bound 0 into NULL: a User with id 5 is inserted as row 5,
                // while id 0 leaves the choice to SQLite.
                return "INSERT OR ABORT INTO `users` (`_id`,`userId`,`username`,`deviceId`,`displayName`,`folder`,`messageSync`,`expireSync`,`loggedIn`,`userOpts`,`presenceId`,`presence`,`presenceSync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            case 12:
                // Contacts omit _id as well, so an InsertContact never chooses its own row id,
                // unlike a User.
                return "INSERT OR ABORT INTO `contacts` (`userId`,`username`,`ownerId`,`displayName`,`company`,`displayImagePath`,`isGroup`,`groupMembers`,`isDistributionList`,`presence`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `presenceMenu` (`_id`,`ownerId`,`presenceId`,`description`) VALUES (nullif(?, 0),?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 10: {
                InsertMessage message = (InsertMessage) entity;
                // Bind indexes must stay in step with the column list; adding a column means
                // renumbering every later bind.
                statement.bindLong(1, message.ownerId);
                statement.bindLong(2, message.messageId);
                statement.bindLong(3, message.originalMessageId);
                statement.bindLong(4, message.stlMessageId);
                statement.bindLong(5, message.stlFormType);
                statement.bindLong(6, message.direction);
                statement.bindLong(7, message.type);
                statement.bindLong(8, message.restFlag);
                statement.bindLong(9, message.statusFlag);
                statement.bindLong(10, message.expirationFlag);
                statement.bindLong(11, message.creationDate);
                statement.bindLong(12, message.expirationDate);
                statement.bindLong(13, message.contactId);
                // contactIdName, fromUser and textData go through bindString and so must be
                // non-null, while the file fields and iv may be null.
                statement.bindString(14, message.contactIdName);
                statement.bindString(15, message.fromUser);
                statement.bindString(16, message.textData);
                bindNullable(statement, 17, message.filePath);
                bindNullable(statement, 18, message.fileName);
                statement.bindLong(19, message.isGroupMessage ? 1 : 0);
                statement.bindLong(20, message.canForward ? 1 : 0);
                bindNullable(statement, 21, message.iv);
                // InsertMessage's encryption is always 1.
                statement.bindLong(22, 1);
                return;
            }
            case 11: {
                User user = (User) entity;
                statement.bindLong(1, user.id);
                statement.bindLong(2, user.userId);
                statement.bindString(3, user.username);
                statement.bindLong(4, user.deviceId);
                statement.bindString(5, user.displayName);
                statement.bindString(6, user.folder);
                statement.bindLong(7, user.messageSyncDate);
                statement.bindLong(8, user.expireSyncDate);
                statement.bindLong(9, user.loggedIn ? 1 : 0);
                statement.bindLong(10, user.userOptions);
                statement.bindLong(11, user.presenceId);
                statement.bindString(12, user.presenceDescription);
                statement.bindLong(13, user.presenceSyncDate);
                return;
            }
            case 12: {
                InsertContact contact = (InsertContact) entity;
                statement.bindLong(1, contact.userId);
                statement.bindString(2, contact.username);
                statement.bindLong(3, contact.ownerId);
                statement.bindString(4, contact.displayName);
                // InsertContact's company is always "Local".
                statement.bindString(5, "Local");
                bindNullable(statement, 6, contact.displayImagePath);
                statement.bindLong(7, contact.isGroup ? 1 : 0);
                statement.bindString(8, contact.groupMembers);
                statement.bindLong(9, contact.isDistributionList ? 1 : 0);
                statement.bindString(10, contact.presenceDescription);
                return;
            }
            // Every other kind, including PresenceMenuDao's 13, binds a PresenceMenu; index 1
            // feeds nullif, so an id of 0 requests a new one.
            default: {
                PresenceMenu menu = (PresenceMenu) entity;
                statement.bindLong(1, menu.id);
                statement.bindLong(2, menu.ownerId);
                statement.bindLong(3, menu.presenceId);
                statement.bindString(4, menu.description);
            }
        }
    }

    /**
     * Android's bindString rejects null, so a null value is bound with bindNull instead; the
     * method is package-private and static so the update adapter can reuse it.
     */
    static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
