/*
 * Runs one batch write on the contact DAO inside its own transaction. Kind 0 passes the whole list
 * to the insertion adapter, and any other kind passes it to handleMultiple on the deletion
 * adapter. Both paths return Unit, so the caller gets no row ids back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ContactDeleteTask implements Callable {
    public final int kind;
    public final ContactDao dao;
    public final List items;

    public ContactDeleteTask(ContactDao dao, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ContactDao dao = this.dao;
                RoomDatabase db = dao.database;

                db.beginTransaction();

                try {
                    EntityInsertionAdapter adapter = (EntityInsertionAdapter) dao.insertionAdapter;
                    adapter.insert(this.items);

                    // Reached only if the adapter call returns normally. If it throws,
                    // endTransaction in the finally rolls back the whole batch.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                return Unit.INSTANCE;
            default:
                ContactDao dao2 = this.dao;
                RoomDatabase db2 = dao2.database;
                // An empty list still opens and commits a transaction on this path, the same as on
                // the insert path.
                db2.beginTransaction();

                try {
                    EntityDeletionOrUpdateAdapter adapter2 = (EntityDeletionOrUpdateAdapter) dao2.deleteAdapter;
                    adapter2.handleMultiple(this.items);
                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }

                return Unit.INSTANCE;
        }
    }
}
