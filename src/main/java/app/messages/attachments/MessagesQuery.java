/*
 * Builds the PagingSource for one conversation's messages. Each invocation clears the selection,
 * reads the current user and binds the owner and contact ids into a Room query on the messages
 * table.
 */
package app.messages.attachments;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;

import app.data.dao.MessageDao;
import app.data.dao.MessagePagingSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.data.model.User;
import androidx.room.RoomSQLiteQuery;

import java.util.TreeMap;

public final class MessagesQuery extends Lambda implements Function0 {
    public final MessagesViewModel viewModel;
    public final long contactId;

    public MessagesQuery(MessagesViewModel viewModel, long contactId) {
        super(0);
        this.viewModel = viewModel;
        this.contactId = contactId;
    }

    @Override
    public final Object invoke() {
        long user_id;
        MessagesViewModel viewModel = this.viewModel;
        // Selected ids are cleared for every new source, so a refresh drops any selection.
        viewModel.selectedIds.clear();
        User user = viewModel.userManager.getCurrentUser();
        if (user != null) {
            user_id = user.id;
        } else {
            // Without a current user the owner id is -1.
            user_id = -1;
        }
        MessageDao messageDao = viewModel.repository.database.getMessageDao();
        // The shared query pool is read here; the value itself is not used.
        TreeMap pool = RoomSQLiteQuery.queryPool;
        // Keeps rows that are not deleted and have bit 32768 clear in statusFlag, newest
        // creationDate first; 2 is the number of ? placeholders.
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE ownerId = ? AND contactId = ? AND deleted = 0 AND statusFlag & 32768 <> 32768 ORDER BY creationDate DESC",
                2);
        // SQLite argument indexes start at 1: the owner id binds to 1 and the contact id to 2.
        int argCount = 1;
        sqLiteQuery.bindLong(argCount++, user_id);
        sqLiteQuery.bindLong(argCount++, this.contactId);
        String[] tables = {"messages"};
        SMPDatabase database = (SMPDatabase)messageDao.database;
        return new MessagePagingSource(sqLiteQuery, database, tables);
    }
}
