/*
 * Exercises the database the app builds, through its DAOs and raw queries: row round trips, the
 * conversation list and counts, clearing content, paging and upgrading an old file. Each test
 * deletes the file and builds the database without opening it, so a test can lay down its own file
 * before the first DAO call. LiveData results go through await, which runs the main looper until a
 * value arrives.
 */
package com.jalrorix.securemessagingplus.data.database

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import app.data.dao.MessagePagingSource
import app.data.dao.MessageQueryTask
import app.data.model.InsertContact
import app.data.model.InsertMessage
import app.data.model.MessageCounts
import app.data.model.PresenceMenu
import app.data.model.User
import database.SmpDatabaseHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SMPDatabaseTest {
    private lateinit var db: SMPDatabase

    // Built as app/di/SwitchingProvider builds it.
    @Before
    fun open() {
        val context = RuntimeEnvironment.getApplication()
        // Each test starts without a file, so rows from earlier tests never carry over.
        context.deleteDatabase("ssmp.db")
        // build() does not open the file; Room opens it at the first DAO call.
        // fallbackToDestructiveMigration would wipe a file that has no migration path, so a row
        // that survives an upgrade shows that the migrations ran.
        db = Room.databaseBuilder(context, SMPDatabase::class.java, "ssmp.db")
            .addMigrations(SmpDatabaseHolder.MIGRATION_FIRST, SmpDatabaseHolder.MIGRATION_SECOND)
            .fallbackToDestructiveMigration()
            .build()
    }

    @After
    fun close() = db.close()

    /**
     * Every row gets the same leading 1 and an expiration 1000 ms after creation: date 100 gives
     * creation 100 and expiration 1100, as the first test reads back.
     */
    private fun message(contact: String, contactId: Long, direction: Int, status: Int, date: Long, text: String) =
        InsertMessage(1, date, 0, 0, 0, direction, 0, 0, status, 0, date, date + 1000, contactId, contact, contact,
            text, "/dir", "file.bin", null, false, true, "iv")

    /**
     * Room posts LiveData values to the main looper, so the looper is idled between checks for up
     * to 500 rounds of 10 ms, about five seconds, before the wait gives up; the observer is
     * removed either way.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        try {
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                value?.let { return it }
                Thread.sleep(10)
            }
            throw AssertionError("LiveData gave no value")
        } finally {
            removeObserver(observer)
        }
    }

    @Test
    fun rowsOfEachTableReadBack() = runBlocking {
        val userId = db.getUserDao().insertUser(User(0, 42, "alice", 1, "Alice", "f1", 5, 6, true, 2, 3, "Here", 7))
        // The DAO returns the generated row id, so the expected user is the inserted one with that
        // id in place of 0.
        assertEquals(User(userId, 42, "alice", 1, "Alice", "f1", 5, 6, true, 2, 3, "Here", 7), db.getUserDao().getUserById(userId))

        db.getContactDao().insertContacts(listOf(InsertContact(7, "bob", userId, "Bob", false, "", false, "Away", 0)))
        val contact = db.getContactDao().getContactByContactId(userId, 7)!!
        assertEquals(listOf("bob", "Bob", "Local", "Away"), listOf(contact.username, contact.displayName, contact.company, contact.presenceDescription))
        assertEquals(7L, db.getContactDao().getContactIdByUsername(userId, "bob"))
        // bob is stored as a person, not a group, so the group lookup finds nothing.
        assertNull(db.getContactDao().getGroupIdByUsername(userId, "bob"))

        db.getPresenceMenuDao().insertPresenceMenus(listOf(PresenceMenu(0, userId, 3, "Busy")))
        // Inserted with id 0, the first menu row reads back with the generated id 1.
        assertEquals(listOf(PresenceMenu(1, userId, 3, "Busy")), db.getPresenceMenuDao().getPresenceMenuByOwner(userId))

        val id = db.getMessageDao().insertMessage(message("bob", 7, 0, 0, 100, "hello"))
        val stored = db.getMessageDao().getMessageById(id)!!
        assertEquals(listOf("hello", "bob", "file.bin", "iv"), listOf(stored.textData, stored.contactIdName, stored.fileName, stored.iv))
        assertEquals(listOf(7L, 100L, 1100L, 0L), listOf(stored.contactId, stored.creationDate, stored.expirationDate, stored.deleted))
        assertEquals(1, stored.encryption)
    }

    @Test
    fun conversationListAndUnreadCount() = runBlocking {
        val contacts = db.getContactDao()
        contacts.insertContacts(listOf(InsertContact(7, "bob", 1, "Bob", false, "", false, "", 0),
            InsertContact(8, "carol", 1, "", false, "", false, "", 0)))
        val messages = db.getMessageDao()
        messages.insertAll(listOf(message("bob", 7, 0, 0, 100, "b1"), message("bob", 7, 0, 4, 200, "b2"),
            message("bob", 7, 0, 0, 300, "b3"), message("carol", 8, 0, 0, 150, "c1"),
            message("carol", 8, 1, 0, 400, "c2"), message("carol", 8, 0, 32768, 500, "hidden")))

        // bob has b1 at 100, b2 at 200 and b3 at 300; carol has c1 at 150, c2 at 400 and hidden at
        // 500. hidden carries flag 32768 and is left out, so carol's newest visible message is c2
        // at 400, and she comes before bob at 300.
        val list = messages.getConversations(1).await()
        assertEquals(listOf("carol", "bob"), list.map { it.fallbackName })
        // carol has an empty screen name, so name is empty while fallbackName keeps her username.
        assertEquals(listOf("", "Bob"), list.map { it.name })
        assertEquals(listOf("c2", "b3"), list.map { it.preview })
        assertEquals(listOf(400L, 300L), list.map { it.timestamp })
        // Unread means incoming (direction 0) without status flag 4: bob's b1 and b3 give 2, since
        // b2 has the flag; carol's c1 gives 1, since c2 is outgoing.
        assertEquals(listOf(1, 2), list.map { it.unreadCount })
        // The counts leave out the hidden row: bob 3, carol 2.
        assertEquals(listOf(2, 3), list.map { it.messageCount })

        // The account screen's count query (app/ui/AccountStateObserver).
        val query = RoomSQLiteQuery.acquire("SELECT  COUNT(*) AS 'total' , SUM(CASE WHEN messages.direction = 0 AND (messages.statusFlag & 4) = 0 THEN 1 ELSE 0 END) AS 'unread' FROM messages WHERE ownerId = ? AND deleted = 0 AND messages.statusFlag & 32768 <> 32768", 1)
        query.bindLong(1, 1)
        // The LiveData reruns the query whenever the messages table changes; false means the query
        // does not run inside a transaction.
        val counts = db.invalidationTracker.createLiveData(arrayOf("messages"), false, MessageQueryTask(messages, query, 6)).await()
        // The total is the 3 + 2 visible rows, and unread is 2 + 1, matching the per-conversation
        // counts above.
        assertEquals(MessageCounts(5, 3), counts)
    }

    @Test
    fun clearingContentBlanksTheRowAndMarksItDeleted() = runBlocking {
        val messages = db.getMessageDao()
        val id = messages.insertMessage(message("bob", 7, 0, 0, 100, "secret"))
        val other = messages.insertMessage(message("bob", 7, 0, 0, 200, "kept"))
        // Only the listed ids change, and 1234 becomes the row's deleted time.
        messages.clearMessageContent(listOf(id), 1234)
        val cleared = messages.getMessageById(id)!!
        // The text becomes empty rather than null, while path, file name and iv become null.
        assertEquals(listOf("", null, null, null), listOf(cleared.textData, cleared.filePath, cleared.fileName, cleared.iv))
        assertEquals(1234L, cleared.deleted)
        assertEquals("kept", messages.getMessageById(other)!!.textData)
    }

    @Test
    fun pagesComeNewestFirst() = runBlocking {
        val messages = db.getMessageDao()
        // Dates 1 to 5 give m1 to m5, so newest first starts at m5.
        messages.insertAll((1..5L).map { message("bob", 7, 0, 0, it, "m$it") })
        // The conversation query of app/messages/attachments/MessagesQuery.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE ownerId = ? AND contactId = ? AND deleted = 0 AND statusFlag & 32768 <> 32768 ORDER BY creationDate DESC", 2)
        query.bindLong(1, 1)
        query.bindLong(2, 7)
        val source = MessagePagingSource(query, db, "messages")

        // A refresh with no key and load size 2 reads the first two rows; nextKey 2 is the number
        // of rows already read.
        val first = source.load(LoadParams.Refresh(null, 2, false)) as LoadResult.Page
        assertEquals(listOf("m5", "m4"), first.data.map { it.textData })
        assertEquals(2, first.nextKey)
        val second = source.load(LoadParams.Append(first.nextKey!!, 2, false)) as LoadResult.Page
        assertEquals(listOf("m3", "m2"), second.data.map { it.textData })
        // After rows 3 and 4 of 5, two rows come before this page and one, m1, after it.
        assertEquals(listOf(2, 1), listOf(second.itemsBefore, second.itemsAfter))

        // A new message invalidates the source, so the pager asks for a fresh one.
        messages.insertMessage(message("bob", 7, 0, 0, 6, "m6"))
        // The tracker tells its observers from Room's own executor: give it a moment.
        val deadline = System.currentTimeMillis() + 5_000
        // The loop stops as soon as the source is marked invalid; after five seconds the assertion
        // below reports the failure.
        while (!source.invalid && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // An invalidated source answers any load with Invalid, even for the next page key 4.
        assertTrue(source.load(LoadParams.Append(4, 2, false)) is LoadResult.Invalid)
    }

    @Test
    fun versionOneFileUpgradesKeepingItsMessages() = runBlocking {
        // db is not opened yet: a version 1 file, whose messages lack encryption and deleted, goes first.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("ssmp.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // Room checks the migrated table against its entity, so this statement must match the
            // version 1 schema exactly, with only encryption and deleted missing.
            execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ownerId INTEGER NOT NULL, messageId INTEGER NOT NULL, origMsgId INTEGER NOT NULL, stlMsgId INTEGER NOT NULL, stlFormType INTEGER NOT NULL, direction INTEGER NOT NULL, type INTEGER NOT NULL, restFlag INTEGER NOT NULL, statusFlag INTEGER NOT NULL, expFlag INTEGER NOT NULL, creationDate INTEGER NOT NULL, expDate INTEGER NOT NULL, contactId INTEGER NOT NULL, contactIdName TEXT NOT NULL, fromUser TEXT NOT NULL, textData TEXT NOT NULL, filePath TEXT, FileName TEXT, fileExten TEXT, grpMsg INTEGER NOT NULL, canFwd INTEGER NOT NULL, iv TEXT)")
            execSQL("INSERT INTO messages VALUES (1, 1, 5, 0, 0, 0, 0, 0, 0, 0, 0, 10, 20, 7, 'bob', 'bob', 'old', NULL, NULL, NULL, 0, 0, NULL)")
            // Setting the user version to 1 is what makes Room run the migrations from version 1
            // when it opens the file.
            version = 1
            close()
        }
        // The first DAO call opens the file and runs both migrations, and the old row reads back
        // with 0 in both new columns.
        val old = db.getMessageDao().getMessageById(1)!!
        assertEquals(listOf("old", 0, 0L), listOf(old.textData, old.encryption, old.deleted))
    }
}
