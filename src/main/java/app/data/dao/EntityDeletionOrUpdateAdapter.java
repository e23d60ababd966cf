/*
 * Supplies Room with the SQL and bindings for every update and delete in the data layer, chosen by
 * a kind that is fixed at construction. Room's base adapter prepares createQuery() once and then
 * calls bind() for each entity given to handle or handleMultiple. For that reason each case's bind
 * indexes must follow its own placeholder order. The simple name repeats Room's, so the superclass
 * is written in full.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.AttachmentMessageUpdate;
import app.data.model.Contact;
import app.data.model.MessageKey;
import app.data.model.PresenceMenu;
import app.data.model.SendMessageUpdate;
import app.data.model.StateMessageUpdate;
import app.data.model.UpdateContact;
import app.data.model.UpdateContactImage;
import app.data.model.UpdateContactPresence;
import app.data.model.UpdateExpireSync;
import app.data.model.UpdateMessageSync;
import app.data.model.UpdatePresenceSync;
import app.data.model.UpdateUserPresence;
import app.data.model.User;

/**
 * The delete and update adapters of all DAOs as one subclass of Room's adapter; kind picks the
 * entity. Every statement matches its row by _id, which is bound last. Users: 0 User, 1
 * UpdateMessageSync, 2 UpdateExpireSync, 3 UpdatePresenceSync, 4 UpdateUserPresence. Messages: 5
 * delete by MessageKey, 6 StateMessageUpdate, 7 SendMessageUpdate (restFlag 8), 8
 * AttachmentMessageUpdate (restFlag 16). Contacts: 9 delete Contact, 10 UpdateContact, 11
 * UpdateContactPresence, 12 UpdateContactImage. Any other kind: PresenceMenu.
 */
public final class EntityDeletionOrUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    /**
     * Fixed for the adapter's life, so one instance always prepares the same statement; the DAOs
     * build one instance per kind.
     */
    public final int kind;

    public EntityDeletionOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail the statement with an exception; an
        // _id that matches no row changes nothing and raises no error.
        switch (kind) {
            case 0:
                // Twelve SET columns come before the WHERE, so _id is placeholder 13, and the
                // row's own _id is never changed.
                return "UPDATE OR ABORT `users` SET `userId` = ?,`username` = ?,`deviceId` = ?,`displayName` = ?,`folder` = ?,`messageSync` = ?,`expireSync` = ?,`loggedIn` = ?,`userOpts` = ?,`presenceId` = ?,`presence` = ?,`presenceSync` = ? WHERE `_id` = ?";
            case 1:
                return "UPDATE OR ABORT `users` SET `messageSync` = ? WHERE `_id` = ?";
            case 2:
                return "UPDATE OR ABORT `users` SET `expireSync` = ? WHERE `_id` = ?";
            case 3:
                return "UPDATE OR ABORT `users` SET `presenceSync` = ? WHERE `_id` = ?";
            case 4:
                return "UPDATE OR ABORT `users` SET `presenceId` = ?,`presence` = ? WHERE `_id` = ?";
            case 5:
                return "DELETE FROM `messages` WHERE `_id` = ?";
            case 6:
                return "UPDATE OR ABORT `messages` SET `statusFlag` = ? WHERE `_id` = ?";
            case 7:
                // restFlag has a placeholder here, but bind fills it from a constant and not from
                // the update object.
                return "UPDATE OR ABORT `messages` SET `messageId` = ?,`restFlag` = ?,`creationDate` = ?,`expDate` = ? WHERE `_id` = ?";
            case 8:
                // The column is spelled FileName; SQLite compares column names without regard to
                // case, so the shared statements clear this same column as fileName.
                return "UPDATE OR ABORT `messages` SET `restFlag` = ?,`FileName` = ? WHERE `_id` = ?";
            case 9:
                return "DELETE FROM `contacts` WHERE `_id` = ?";
            case 10:
                return "UPDATE OR ABORT `contacts` SET `username` = ?,`displayName` = ?,`isGroup` = ?,`groupMembers` = ?,`isDistributionList` = ?,`presence` = ? WHERE `_id` = ?";
            case 11:
                return "UPDATE OR ABORT `contacts` SET `presence` = ? WHERE `_id` = ?";
            case 12:
                return "UPDATE OR ABORT `contacts` SET `displayImagePath` = ? WHERE `_id` = ?";
            default:
                return "UPDATE OR ABORT `presenceMenu` SET `ownerId` = ?,`presenceId` = ?,`description` = ? WHERE `_id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0: {
                User user = (User) entity;
                // Column and field names differ: messageSync takes messageSyncDate, userOpts takes
                // userOptions and presence takes presenceDescription.
                statement.bindLong(1, user.userId);
                statement.bindString(2, user.username);
                statement.bindLong(3, user.deviceId);
                statement.bindString(4, user.displayName);
                statement.bindString(5, user.folder);
                statement.bindLong(6, user.messageSyncDate);
                statement.bindLong(7, user.expireSyncDate);
                statement.bindLong(8, user.loggedIn ? 1 : 0);
                statement.bindLong(9, user.userOptions);
                statement.bindLong(10, user.presenceId);
                statement.bindString(11, user.presenceDescription);
                statement.bindLong(12, user.presenceSyncDate);
                // _id goes last, filling the WHERE clause's placeholder 13.
                statement.bindLong(13, user.id);
                return;
            }
            case 1: {
                UpdateMessageSync update = (UpdateMessageSync) entity;
                statement.bindLong(1, update.messageSyncDate);
                statement.bindLong(2, update.id);
                return;
            }
            case 2: {
                UpdateExpireSync update = (UpdateExpireSync) entity;
                statement.bindLong(1, update.expireSyncDate);
                statement.bindLong(2, update.id);
                return;
            }
            case 3: {
                UpdatePresenceSync update = (UpdatePresenceSync) entity;
                statement.bindLong(1, update.presenceSyncDate);
                statement.bindLong(2, update.id);
                return;
            }
            case 4: {
                UpdateUserPresence update = (UpdateUserPresence) entity;
                statement.bindLong(1, update.presenceId);
                statement.bindString(2, update.presenceDescription);
                statement.bindLong(3, update.id);
                return;
            }
            case 5:
                // A delete reads only the id, and every other field of the key is ignored.
                statement.bindLong(1, ((MessageKey) entity).id);
                return;
            case 6: {
                StateMessageUpdate update = (StateMessageUpdate) entity;
                statement.bindLong(1, update.statusFlag);
                statement.bindLong(2, update.id);
                return;
            }
            case 7: {
                SendMessageUpdate update = (SendMessageUpdate) entity;
                statement.bindLong(1, update.messageId);
                // Every SendMessageUpdate sets restFlag to 8, whatever the object holds, and every
                // AttachmentMessageUpdate sets it to 16.
                statement.bindLong(2, 8);
                statement.bindLong(3, update.creationDate);
                statement.bindLong(4, update.expirationDate);
                statement.bindLong(5, update.id);
                return;
            }
            case 8: {
                AttachmentMessageUpdate update = (AttachmentMessageUpdate) entity;
                statement.bindLong(1, 16);
                // EntityInsertionAdapter here means this package's class, since Room's is not
                // imported; its bindNullable binds NULL for a null fileName.
                EntityInsertionAdapter.bindNullable(statement, 2, update.fileName);
                statement.bindLong(3, update.id);
                return;
            }
            case 9:
                // Only the id is matched, so a Contact with id 42 and stale other fields still
                // removes row 42.
                statement.bindLong(1, ((Contact) entity).id);
                return;
            case 10: {
                UpdateContact update = (UpdateContact) entity;
                statement.bindString(1, update.username);
                statement.bindString(2, update.displayName);
                statement.bindLong(3, update.isGroup ? 1 : 0);
                statement.bindString(4, update.groupMembers);
                statement.bindLong(5, update.isDistributionList ? 1 : 0);
                // Values bound with bindString must not be null, because Android's bindString
                // rejects null; only displayImagePath and fileName go through bindNullable.
                statement.bindString(6, update.presenceDescription);
                statement.bindLong(7, update.id);
                return;
            }
            case 11: {
                UpdateContactPresence update = (UpdateContactPresence) entity;
                statement.bindString(1, update.presenceDescription);
                statement.bindLong(2, update.id);
                return;
            }
            case 12: {
                UpdateContactImage update = (UpdateContactImage) entity;
                EntityInsertionAdapter.bindNullable(statement, 1, update.displayImagePath);
                statement.bindLong(2, update.id);
                return;
            }
            default: {
                // Every kind not listed lands here, including PresenceMenuDao's 13, so passing any
                // other entity type fails the cast.
                PresenceMenu menu = (PresenceMenu) entity;
                statement.bindLong(1, menu.ownerId);
                statement.bindLong(2, menu.presenceId);
                statement.bindString(3, menu.description);
                statement.bindLong(4, menu.id);
            }
        }
    }
}
