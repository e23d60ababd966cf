/*
 * Fetching from the server is checked end to end: the sync, background, contact, presence, state
 * and token workers. Bob's client or the test server sets up the server side, runAll completes the
 * queued work, and the local rows and the server are both checked. The messages helper orders
 * alice's rows by server messageId. Background workers log in from stored credentials when the
 * device id or the token is missing. Contact syncs upsert, and status updates OR new bits into the
 * existing flags on both sides.
 */
package com.jalrorix.securemessagingplus.workers

import androidx.work.WorkInfo
import androidx.work.workDataOf
import app.jobs.ContactSyncScheduler
import app.jobs.JobScheduler
import app.jobs.MessageStateScheduler
import app.jobs.MessageSyncScheduler
import app.jobs.ScheduledTask
import com.jalrorix.securemessagingplus.data.network.request.SetPresenceRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** Fetching from the server: messages, attachments, contacts, groups, presence, state and token. */
class SyncWorkersTest : WorkerTestBase() {

    /**
     * The text comes before the picture because it was sent first and sorts first by messageId.
     */
    private fun messages() = sync { db.getMessageDao().getMessagesByOwner(owner.id) }.sortedBy { it.messageId }

    @Test
    fun getMessagesStoresEncryptedAddsSenderDownloadsAttachmentAndAcks() {
        val bob = signIn("bob")
        send(bob, "alice", "hello")
        send(bob, "alice", "a picture", byteArrayOf(1, 2, 3))

        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })

        val (text, picture) = messages()
        assertEquals(listOf("hello", "a picture"), listOf(text, picture).map { em.decryptString(it.encryption, it.textData, it.iv) })
        // The stored textData is ciphertext, not the plain text.
        assertTrue(text.textData != "hello")
        assertEquals("bob", sync { db.getContactDao().getContactByUsername(owner.id, "bob") }!!.username)
        // The attachment: downloaded, stored encrypted under the conversation's folder, named, acked.
        assertEquals(16, picture.restFlag)
        val file = File(context.filesDir, "alicefiles" + picture.filePath + "/" + picture.fileName)
        assertArrayEquals(byteArrayOf(1, 2, 3), em.readDecryptedFile(file, picture.encryption))
        // A successful sync records a messageSyncDate on alice's user row.
        assertTrue(sync { db.getUserDao().getUserById(owner.id) }!!.messageSyncDate > 0)
        val since = System.currentTimeMillis().toString()
        // Asking the server for messages since now returns none.
        assertEquals(emptyList<Any>(), sync { repository.getMessages(131, since) }.messageList)
    }

    @Test
    fun backgroundGetMessagesLogsInFromStoredCredentialsThenSyncs() {
        send(signIn("bob"), "alice", "while away")
        // The device id and the token are cleared, so the background worker can only succeed by
        // logging in again from stored credentials.
        repository.deviceId = -1
        repository.tokenStore.saveToken(null)

        enqueue(BackgroundGetMessagesWorker::class.java)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })

        assertEquals(listOf("while away"), messages().map { em.decryptString(it.encryption, it.textData, it.iv) })
    }

    @Test
    fun backgroundGetGroupsLogsInThenFetchesGroupsOnly() {
        // Only the device id is cleared here; the worker still has to log in first.
        repository.deviceId = -1
        enqueue(BackgroundGetGroupsWorker::class.java)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })

        val friends = sync { db.getContactDao().getContactByUsername(owner.id, "friends") }!!
        assertTrue(friends.isGroup)
        assertEquals("alice,bob,carol", friends.groupMembers)
        // Fetching groups only does not add the individual contact bob.
        assertEquals(null, sync { db.getContactDao().getContactByUsername(owner.id, "bob") })
    }

    @Test
    fun getContactsUpsertsContactsAndGroups() {
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)
        runAll()
        // A second refresh updates the existing rows instead of adding duplicates; the raw count
        // below must still be 3.
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)
        runAll()

        val dao = db.getContactDao()
        val bob = sync { dao.getContactByUsername(owner.id, "bob") }!!
        assertEquals("Bob Brown" to 2L, bob.displayName to bob.userId)
        assertEquals("Carol Clark", sync { dao.getContactByUsername(owner.id, "carol") }!!.displayName)
        assertTrue(sync { dao.getContactByUsername(owner.id, "friends") }!!.isGroup)
        // A direct SQL count sees every row in the table, bob, carol and friends, independent of
        // the DAO's filters.
        db.query("SELECT COUNT(*) FROM contacts", null).use { assertTrue(it.moveToFirst() && it.getInt(0) == 3) }
    }

    @Test
    fun presenceMenuAndContactPresenceComeFromTheServer() {
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)
        runAll()
        // Bob sets presence id 2 on the server, which the synced menu later describes as "Busy".
        sync { signIn("bob").setPresence(SetPresenceRequest(2)) }

        enqueue(GetUserPresenceMenuWorker::class.java, workDataOf("KEY_OWNER_ID" to owner.id), "GET_USER_PRESENCE_MENU_JOB")
        // Scheduled task 4 works for the scheduler's ownerId, so alice is set before running it.
        jobScheduler.ownerId = owner.id
        ScheduledTask(jobScheduler, 4).run()
        runAll()

        val menu = sync { db.getPresenceMenuDao().getPresenceMenuByOwner(owner.id) }
        // Sorting by presenceId gives the server's menu order.
        assertEquals(listOf("Available", "Busy", "Away"), menu.sortedBy { it.presenceId }.map { it.description })
        assertEquals("Busy", sync { db.getContactDao().getContactByUsername(owner.id, "bob") }!!.presenceDescription)
        val user = sync { db.getUserDao().getUserById(owner.id) }!!
        assertEquals("Available", user.presenceDescription)
        // The presence sync records a presenceSyncDate on alice's user row.
        assertTrue(user.presenceSyncDate > 0)
    }

    @Test
    fun appendMessageStateAddsTheBitOnServerAndLocally() {
        send(signIn("bob"), "alice", "read me")
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        runAll()
        val message = messages().single()

        MessageStateScheduler(wm).updateMessageState(4, message.id)
        runAll()
        // The second update adds bit 32768 on top of 4: 4 or 32768 = 32772, so the earlier bit is
        // kept.
        MessageStateScheduler(wm).updateMessageStates(32768, listOf(message.id))
        runAll()

        assertEquals(4 or 32768, sync { db.getMessageDao().getMessageById(message.id) }!!.statusFlag)
        // The server's status holds the same combined bits as the local row.
        assertEquals(4 or 32768, sync { repository.getMessages(131, null) }.messageList.single().status)
    }

    @Test
    fun updateNotificationTokenRegistersTheNewToken() {
        enqueue(UpdateNotificationTokenWorker::class.java, workDataOf("KEY_TOKEN" to "token-2"))
        runAll()

        // The server now reports the device's token as the new value.
        assertEquals("token-2", sync { repository.fetchDevice(true) }.deviceInfo!!.token)
    }
}
