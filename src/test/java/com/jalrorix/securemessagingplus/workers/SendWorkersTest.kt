/*
 * Sending is checked through the use cases, which enqueue work that runAll completes against the
 * test server. Each test then reads alice's rows, ordered by local id, and bob's view from the
 * server. Sent rows hold encrypted text, get a server messageId > 0 and restFlag 8. An attachment
 * is moved into alice's folder as an encrypted copy, and its plaintext source is deleted.
 * Forwarding copies text and attachment with originalMessageId, while resending sends only
 * outgoing rows.
 */
package com.jalrorix.securemessagingplus.workers

import androidx.work.WorkInfo
import app.data.model.InsertContact
import app.data.model.InsertMessage
import app.jobs.ForwardMessageUseCase
import app.jobs.MessageSyncScheduler
import app.jobs.NewMessageUseCase
import app.jobs.ResendMessageUseCase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.Base64

/** Sending: new messages (contact, group, attachment), forwards and resends. */
class SendWorkersTest : WorkerTestBase() {

    /**
     * The local id follows insertion order, so rows come back in the order they were created.
     */
    private fun rows() = sync { db.getMessageDao().getMessagesByOwner(owner.id) }.sortedBy { it.id }

    /**
     * Adds a local group contact "friends" with server id 100 and members alice, bob and carol.
     */
    private fun addGroup() = sync {
        db.getContactDao().insertContact(InsertContact(100, "friends", owner.id, "friends", true, "alice,bob,carol", false, "", 0))
    }

    @Test
    fun newMessageToAContactAndAGroupIsStoredAndSent() {
        addGroup()
        // Recipients and the isGroup flags are parallel arrays, so "friends" is sent as a group
        // and "bob" as a contact.
        NewMessageUseCase(wm).execute(owner.id, arrayOf("bob", "friends"), booleanArrayOf(false, true), "hi all", null, 0, 0,
            2592000, -1, -1, 0)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })

        // One row per recipient, in the order given: bob first, then the group.
        val (toBob, toGroup) = rows()
        assertEquals(listOf("bob", "friends"), listOf(toBob.contactIdName, toGroup.contactIdName))
        assertTrue(toGroup.isGroupMessage && !toBob.isGroupMessage)
        assertTrue(rows().all { it.direction == 1 && it.restFlag == 8 && it.messageId > 0 })
        assertEquals("hi all", em.decryptString(toBob.encryption, toBob.textData, toBob.iv))
        // bob gets it twice, once directly and once as a member of the group
        assertEquals(listOf("hi all", "hi all"), sync { signIn("bob").getMessages(131, null) }.messageList.map { it.content!!.content })
        // Bob had no local contact before; sending to him creates one.
        assertEquals("bob", sync { db.getContactDao().getContactByUsername(owner.id, "bob") }!!.username)
    }

    @Test
    fun newMessageWithAttachmentKeepsAnEncryptedCopyAndSendsTheFile() {
        // A plaintext file in the cache stands for the chosen attachment.
        val plain = File(context.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        File(context.filesDir, "work").mkdirs()
        // The 1 after the path is passed alongside the attachment; the rest match the first test's
        // arguments.
        NewMessageUseCase(wm).execute(owner.id, arrayOf("bob"), booleanArrayOf(false), "photo", plain.path, 1, 0, 2592000, -1, -1, 0)
        runAll()

        val row = rows().single()
        assertEquals(8, row.restFlag)
        // The plaintext source is gone after sending; only the encrypted copy remains.
        assertFalse(plain.exists())
        val copy = File(context.filesDir, "alicefiles/" + row.filePath + "/" + row.fileName)
        // The copy under alicefiles decrypts back to the original three bytes.
        assertArrayEquals(byteArrayOf(7, 8, 9), em.readDecryptedFile(copy, row.encryption))
        val received = sync { signIn("bob").getMessage(row.messageId) }.message!!.content!!
        assertEquals("photo", received.content)
        assertArrayEquals(byteArrayOf(7, 8, 9), Base64.getMimeDecoder().decode(received.attachmentContent))
    }

    @Test
    fun forwardCopiesTextAndAttachmentToEachRecipient() {
        addGroup()
        send(signIn("bob"), "alice", "look", byteArrayOf(4, 5))
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        runAll()
        val original = rows().single()

        // The forward takes the original's local id and the same parallel recipient and group
        // arrays.
        ForwardMessageUseCase(wm).execute(original.id, arrayOf("bob", "friends"), booleanArrayOf(false, true), 8)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })

        // drop(1) skips the original, which has the lowest local id because it was stored first.
        val copies = rows().drop(1)
        assertEquals(listOf("bob", "friends"), copies.map { it.contactIdName })
        // Each copy points at the original's server messageId, gets its own server id and stays
        // forwardable.
        assertTrue(copies.all { it.originalMessageId == original.messageId && it.messageId > 0 && it.canForward })
        assertEquals("look", em.decryptString(copies[0].encryption, copies[0].textData, copies[0].iv))
        val received = sync { signIn("bob").getMessage(copies[0].messageId) }.message!!
        assertEquals("look" to original.messageId, received.content!!.content to received.originalMessageId)
        assertArrayEquals(byteArrayOf(4, 5), Base64.getMimeDecoder().decode(received.content!!.attachmentContent))
    }

    @Test
    fun resendSendsAStoredOutgoingMessageButNoIncomingOne() {
        // The text is encrypted once, and both rows share its ciphertext and iv.
        val text = em.encryptString("again")
        // The rows are inserted with messageId −1, so neither is on the server; only direction
        // differs between them.
        fun row(direction: Int) = sync {
            db.getMessageDao().insertMessage(InsertMessage(owner.id, -1, -1, -1, 0, direction, 0, 1, 0, 0, System.currentTimeMillis(),
                System.currentTimeMillis() + 60000, 2, "bob", "alice", text.cipherText, null, null, null, false, false, text.iv))
        }
        val outgoing = row(1)
        val incoming = row(0)

        ResendMessageUseCase(wm).schedule(outgoing, null)
        ResendMessageUseCase(wm).schedule(incoming, null)
        runAll()

        val sent = sync { db.getMessageDao().getMessageById(outgoing) }!!
        // The outgoing row was sent and now carries the same restFlag 8 as new messages.
        assertEquals(8, sent.restFlag)
        assertEquals("again", sync { signIn("bob").getMessage(sent.messageId) }.message!!.content!!.content)
        // The incoming row was not sent, so its messageId stays −1.
        assertEquals(-1L, sync { db.getMessageDao().getMessageById(incoming) }!!.messageId)
    }
}
