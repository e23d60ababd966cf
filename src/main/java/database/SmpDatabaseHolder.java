/*
 * Holds the process-wide database reference and the schema steps that Room chains when it opens an
 * older file: a version 1 file runs MIGRATION_FIRST and then MIGRATION_SECOND.
 */
package database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;

/**
 * The app's one SMPDatabase, built on first use (app/di/SwitchingProvider), and the migrations
 * from the earlier schema versions: 1 to 2 adds the messages' encryption, 2 to 3 their deleted
 * time. Rows that predate a column get 0 there.
 */
public final class SmpDatabaseHolder {
    /**
     * volatile, so a thread that reads it sees a database set by another thread; the tests close
     * it and set it back to null.
     */
    public static volatile SMPDatabase INSTANCE;

    public static final Migration MIGRATION_FIRST = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // SQLite adds a NOT NULL column to an existing table only when a default is given,
            // hence DEFAULT 0.
            db.execSQL("ALTER TABLE messages ADD COLUMN encryption INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration MIGRATION_SECOND = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE messages ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0");
        }
    };

    private SmpDatabaseHolder() {
    }
}
