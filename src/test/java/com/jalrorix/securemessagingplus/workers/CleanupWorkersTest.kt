/*
 * Local and server cleanup workers are checked against the test server and the local database.
 * receive has bob send a text and a picture, then syncs them to alice, ordered by messageId.
 * Delete workers set a deleted time and remove attachment files. Expiry sets the 0x8000 status
 * both locally and on the server, and scheduled tasks 0 and 1, run synchronously, purge rows.
 * Resynchronize and wipe clear local data; resynchronize then rebuilds from a full sync.
 */
package com.jalrorix.securemessagingplus.workers

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.workDataOf
import app.data.model.InsertMessage
import app.data.model.Message
import app.data.model.MessageKey
import app.jobs.ConstraintHolder
import app.jobs.ContactSyncScheduler
import app.jobs.ConversationExpiryScheduler
import app.jobs.MessageDeleteScheduler
import app.jobs.MessageSyncScheduler
import app.jobs.ScheduledTask
import app.jobs.WipeDeviceScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** Deleting, expiring and wiping, locally and on the server. */
class CleanupWorkersTest : WorkerTestBase() {

    /** Bob sends alice a text and a picture, and her device syncs them (picture downloaded). */
    private fun receive(): List<Message> {
        // Text first, then picture, so the messageId sort in rows gives the text before the
        // picture when destructured.
        val bob = signIn("bob")
        send(bob, "alice", "text")
        send(bob, "alice", "picture", byteArrayOf(1, 2))
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        runAll()
        return rows()
    }

    /**
     * The sort by server messageId lets the tests destructure rows as (text, picture).
     */
    private fun rows() = sync { db.getMessageDao().getMessagesByOwner(owner.id) }.sortedBy { it.messageId }
    private fun byId(id: Long) = sync { db.getMessageDao().getMessageById(id) }
    /**
     * Attachments live under filesDir/alicefiles followed by the row's filePath and fileName.
     */
    private fun file(m: Message) = File(context.filesDir, "alicefiles" + m.filePath + "/" + m.fileName)
    /**
     * Each status is as the server now holds it for the messages in alice's inbox.
     */
    private fun serverStatus() = sync { repository.getMessages(131, null) }.messageList.map { it.status }

    /**
     * Inserts bob's message straight into the database with messageId 999, bypassing sync; it
     * returns the new row's id, which byId takes below.
     */
    private fun pastDue() = sync {
        db.getMessageDao().insertMessage(InsertMessage(owner.id, 999, -1, -1, 0, 0, 0, 0, 0, 0, 1, 2, 2, "bob", "bob", "x",
            null, null, null, false, false, null))
    }

    @Test
    fun deleteMessagesByIdsByContactAndByUser() {
        val (text, picture) = receive()
        assertTrue(file(picture).exists())

        // The worker takes the local row ids under KEY_MSG_DB_IDS, so only the picture and its
        // file are affected.
        enqueue(DeleteMessagesWorker::class.java, workDataOf("KEY_MSG_DB_IDS" to longArrayOf(picture.id)), "DELETE_MESSAGE_JOB")
        runAll()
        assertFalse(file(picture).exists())
        // deleted holds a timestamp, so the row stays but is marked; the text row keeps 0.
        assertTrue(byId(picture.id)!!.deleted > 0 && byId(text.id)!!.deleted == 0L)

        val bob = sync { db.getContactDao().getContactByUsername(owner.id, "bob") }!!
        // Deleting by contact marks bob's remaining message, the text.
        MessageDeleteScheduler(wm).enqueueDelete(bob.id)
        runAll()
        assertTrue(byId(text.id)!!.deleted > 0)

        val again = pastDue()
        // Deleting by user covers every one of alice's messages, including the row inserted
        // directly, and removes her whole alicefiles folder.
        enqueue(DeleteMessagesWorker::class.java, workDataOf("KEY_USER_DB_ID" to owner.id), "DELETE_MESSAGE_JOB_${owner.id}")
        runAll()
        assertTrue(byId(again)!!.deleted > 0)
        assertFalse(File(context.filesDir, "alicefiles").exists())
    }

    @Test
    fun deleteContactRemovesTheRowAndItsFolder() {
        val picture = receive()[1]
        val bob = sync { db.getContactDao().getContactByUsername(owner.id, "bob") }!!

        // Deleting the contact takes its local id and a unique work name per contact.
        enqueue(DeleteContactWorker::class.java, workDataOf("KEY_CONTACT_DB_ID" to bob.id), "DELETE_CONTACT_JOB_${bob.id}")
        runAll()

        assertNull(sync { db.getContactDao().getContactById(bob.id) })
        // The picture's parent folder is the conversation's folder, and it is removed along with
        // the contact row.
        assertFalse(file(picture).parentFile!!.exists())
    }

    @Test
    fun expireConversationAndExpireUserMessagesFlagOnServerAndLocally() {
        val (text, picture) = receive()
        ConversationExpiryScheduler(wm).enqueueExpireConversation(owner.id, 2)
        runAll()
        // Expiring the conversation sets status 0x8000 on both local rows, and the server copies
        // match.
        assertEquals(listOf(0x8000, 0x8000), listOf(text, picture).map { byId(it.id)!!.statusFlag })
        assertEquals(listOf(0x8000, 0x8000), serverStatus())

        send(signIn("bob"), "alice", "later")
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        runAll()
        // single() succeeds because rows no longer lists the two expired messages, only the new
        // one.
        val later = rows().single()
        // The request is built by hand with the app's constraints and enqueued as unique per-user
        // work that appends or replaces.
        val request = OneTimeWorkRequest.Builder(ExpireUserMessagesWorker::class.java)
            .setConstraints(ConstraintHolder(wm).constraints).setInputData(workDataOf("KEY_USER_DB_ID" to owner.id)).build()
        wm.enqueueUniqueWork("EXPIRE_JOB_${owner.id}", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        runAll()
        assertEquals(0x8000, byId(later.id)!!.statusFlag)
        // The new message is now flagged on the server as well, making three flagged entries
        // there.
        assertEquals(listOf(0x8000, 0x8000, 0x8000), serverStatus())
    }

    @Test
    fun expireMessagesDeletesWhatTheServerExpiredAndWhatIsPastDue() {
        val (text, picture) = receive()
        ConversationExpiryScheduler(wm).enqueueExpireConversation(owner.id, 2)
        runAll()
        val old = pastDue()
        // The scheduled task works for the current user, so alice is set first.
        userManager.setCurrentUser(owner)

        // run() executes task 0 directly, and runAll then finishes any work it queued.
        ScheduledTask(jobScheduler, 0).run()
        runAll()

        // The expired rows and the directly inserted row are removed entirely here, not just
        // marked deleted.
        assertEquals(listOf(null, null, null), listOf(text.id, picture.id, old).map { byId(it) })
        assertFalse(file(picture).exists())
        assertTrue(sync { db.getUserDao().getUserById(owner.id) }!!.expireSyncDate > 0)
    }

    @Test
    fun cleanupPurgesRowsDeletedMoreThanTwoMinutesAgo() {
        val (text, picture) = receive()
        // The text is marked deleted 180 s ago, past the two-minute cut-off; the picture only now.
        sync { db.getMessageDao().clearMessageContent(listOf(text.id), System.currentTimeMillis() - 180_000) }
        sync { db.getMessageDao().clearMessageContent(listOf(picture.id), System.currentTimeMillis()) }

        // Task 1 is the purge; only rows deleted longer ago than the cut-off go.
        ScheduledTask(jobScheduler, 1).run()
        runAll()

        assertNull(byId(text.id))
        assertNotNull(byId(picture.id))
    }

    @Test
    fun resynchronizeClearsLocalDataAndSyncsAgainWithoutCancellingItself() {
        val (text, picture) = receive()
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)
        runAll()
        enqueue(GetUserPresenceMenuWorker::class.java, workDataOf("KEY_OWNER_ID" to owner.id))
        runAll()
        sync { db.getMessageDao().deleteMessages(listOf(MessageKey(text.id))) }
        // This refresh is left queued on purpose, so that the resynchronize run can be seen
        // cancelling it.
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)

        enqueue(ResynchronizeWorker::class.java, workDataOf("KEY_OWNER_ID" to owner.id), "RSYNC_JOB")
        runAll()

        // The RSYNC_JOB unique work must end SUCCEEDED; had it cancelled its own chain, it would
        // show CANCELLED.
        assertEquals(WorkInfo.State.SUCCEEDED, wm.getWorkInfosForUniqueWork("RSYNC_JOB").get().single().state)
        assertTrue(wm.getWorkInfosForUniqueWork("RefreshContacts").get().any { it.state == WorkInfo.State.CANCELLED })
        // The contacts sync added carol; the full sync after clearing adds back only senders, so
        // she stays gone.
        assertNull(sync { db.getContactDao().getContactByUsername(owner.id, "carol") })
        assertEquals(emptyList<Any>(), sync { db.getPresenceMenuDao().getPresenceMenuByOwner(owner.id) })
        // The picture's old file path does not exist after the local data is cleared.
        assertFalse(file(picture).exists())
        // the full sync brings back the message deleted here, and its sender as a contact
        assertEquals(listOf(text.messageId, picture.messageId), rows().map { it.messageId })
        assertNotNull(sync { db.getContactDao().getContactByUsername(owner.id, "bob") })
        // Both repeating futures are scheduled again after the resync.
        assertNotNull(jobScheduler.expireFuture)
        assertNotNull(jobScheduler.cleanupFuture)
    }

    @Test
    fun wipeDeviceClearsLocalDataAndTellsTheServer() {
        val picture = receive()[1]

        WipeDeviceScheduler(wm).scheduleWipe()
        runAll()

        // Wipe work is tagged with the worker's class name, which is how its single run is found.
        assertEquals(WorkInfo.State.SUCCEEDED, wm.getWorkInfosByTag(WipeDeviceWorker::class.java.name).get().single().state)
        assertNull(sync { db.getUserDao().getUserById(owner.id) })
        assertNull(sync { db.getContactDao().getContactByUsername(owner.id, "bob") })
        assertFalse(file(picture).exists())
        // The app's files folder is left empty, not just alice's folder.
        assertEquals(emptyList<String>(), context.filesDir.list()!!.toList())
        // Asking the server for the device now returns error code 4001 instead of device info.
        assertEquals(4001, sync { repository.fetchDevice(true) }.errorCode)
    }
}
