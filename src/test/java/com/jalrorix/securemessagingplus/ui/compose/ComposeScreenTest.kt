/*
 * Drives the compose screen end to end: it picks recipients, sets text, an attachment and options,
 * sends, runs the queued work, and then checks the local message rows and what each recipient's
 * client fetches from the server. Each test first syncs contacts, so the picker lists the two
 * contacts and the group (three rows). The helpers wrap the screen's asynchronous steps (sheets
 * added by tag, dialogs, activity results) in waitFor, so each step starts only after the previous
 * one has settled. Sending only enqueues work: runAll executes it, and sent() isolates the
 * NewMessage work to check whether it failed.
 */
package com.jalrorix.securemessagingplus.ui.compose

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.jobs.ContactSyncScheduler
import app.jobs.MessageSyncScheduler
import app.ui.ComposeBottomSheet
import app.ui.ComposeOptionsSheet
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.ScreenTestBase
import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment
import com.jalrorix.securemessagingplus.workers.NewMessageWorker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Base64

/**
 * The compose screen: recipients picked in the sheet (search, typed address, chip removal), the text,
 * an attachment (file picker or camera), the options sheet, send through the NewMessage work and the
 * forward of a received message; the stand-in server then holds what each recipient gets.
 */
class ComposeScreenTest : ScreenTestBase() {

    /**
     * The storage permission the screen checks depends on the SDK level (READ_MEDIA_IMAGES from
     * 33), so tests grant or deny whichever one applies.
     */
    private val storage = if (android.os.Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Sorting by id gives insertion order, which the tests rely on when they destructure rows or
     * take the last one as the newest.
     */
    private fun rows() = sync { db.getMessageDao().getMessagesByOwner(owner.id) }.sortedBy { it.id }

    private fun open(args: Bundle = Bundle()): ComposeFragment {
        activity.navController.navigate(R.id.composeFragment, args)
        waitFor { destination() == R.id.composeFragment }
        return screen()
    }

    /**
     * Returns performClick's result, which is true when the view had a click listener.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    /** Opens the recipient picker and returns it once its contact list shows [count] rows. */
    private fun picker(compose: ComposeFragment, count: Int): ComposeBottomSheet {
        // The sheet is added by tag asynchronously, so it has no view at first; its list then
        // fills after its data loads.
        compose.requireView().click(R.id.addRecipientButton)
        waitFor { compose.childFragmentManager.findFragmentByTag("recipients")?.view != null }
        val sheet = compose.childFragmentManager.findFragmentByTag("recipients") as ComposeBottomSheet
        waitFor { sheet.binding!!.contactRecyclerView.childCount == count }
        return sheet
    }

    private fun pickRow(list: RecyclerView, name: String) {
        // Only rows currently laid out are searched, matching the exact display text; first throws
        // if no row shows the name.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { shown(it, name) }
        row.performClick()
    }

    /**
     * In these tests index 1 is the file picker (it starts ACTION_GET_CONTENT) and index 0 is the
     * camera (ACTION_IMAGE_CAPTURE).
     */
    private fun attachChoice(compose: ComposeFragment, which: Int) {
        compose.requireView().click(R.id.attachButton)
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, which.toLong())
        // One looper pass, so the work posted by the item click runs before the caller reads the
        // started activity.
        waitFor { true }
    }

    /**
     * One child view per recipient, in the order the recipients were added.
     */
    private fun chips(compose: ComposeFragment) =
        compose.binding.secondaryButton.let { group -> (0 until (group as android.view.ViewGroup).childCount).map { group.getChildAt(it) } }

    /** The attachment of a received message, as the recipient's client downloads it. */
    private fun attachment(user: String, messageId: Long): ByteArray =
        Base64.getMimeDecoder().decode(sync { signIn(user).getMessage(messageId) }.message!!.content!!.attachmentContent)

    /** The NewMessage work that the screen's send enqueued, once run. */
    private fun sent() = runAll().filter { NewMessageWorker::class.java.name in it.tags }

    private fun syncContacts() {
        // All three picker rows depend on this sync having succeeded.
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
    }

    @Test
    fun sendsTextAndAFileToAContactAndAGroup() {
        syncContacts()
        val compose = open()
        // bob found by his display name, carol added and her chip tapped away, the group typed in
        var sheet = picker(compose, 3)
        // The search narrows the list to the one row whose display name matches.
        sheet.binding!!.searchInput.setText("brow")
        waitFor { sheet.binding!!.contactRecyclerView.childCount == 1 }
        pickRow(sheet.binding!!.contactRecyclerView, "Bob Brown")
        // Clearing the search brings back all three rows.
        sheet.binding!!.searchInput.setText("")
        waitFor { sheet.binding!!.contactRecyclerView.childCount == 3 }
        pickRow(sheet.binding!!.contactRecyclerView, "Carol Clark")
        sheet.binding!!.closeButton.performClick()
        waitFor { chips(compose).size == 2 }
        // Tapping a chip removes that recipient, leaving one chip.
        chips(compose).first { shown(it, "carol") }.performClick()
        waitFor { chips(compose).size == 1 }
        sheet = picker(compose, 3)
        // A name that matches no listed row shows the search container for adding it as typed.
        sheet.binding!!.searchInput.setText("friends")
        waitFor { sheet.binding!!.searchContainer.visibility == View.VISIBLE }
        // The check box is set before adding, and the stored row for this recipient is later
        // asserted to be a group message.
        sheet.binding!!.primaryCheckBox.isChecked = true
        sheet.binding!!.startButton.performClick()
        // The typed recipient's chip comes after the picked contact's.
        waitFor { chips(compose).size == 2 && shown(chips(compose)[1], "friends") }

        compose.requireView().findViewById<EditText>(R.id.messageInput).setText("hello all")
        // a file from storage, copied into the work directory
        shadowOf(context as Application).grantPermissions(storage)
        attachChoice(compose, 1)
        val picked = File(context.cacheDir, "picked.bin").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The picker returns a file Uri, which the screen copies rather than referencing.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The copy finishes asynchronously, and the attachment is set only once it has.
        waitFor { compose.viewModel.newMessage.value!!.attachment != null }
        val staged = compose.viewModel.newMessage.value!!
        // Message type 1 is what a staged attachment gives, here and in the camera test.
        assertEquals(1, staged.messageType)
        assertEquals(File(context.filesDir, "work"), staged.attachment!!.parentFile)

        // the options: one hour, and the recipients may forward it
        compose.requireView().click(R.id.expiryText)
        waitFor { (compose.childFragmentManager.findFragmentByTag("options") as ComposeOptionsSheet?)?.view != null }
        val options = (compose.childFragmentManager.findFragmentByTag("options") as ComposeOptionsSheet).binding
        // 0 days, 1 hour and 0 minutes give 3600 seconds.
        options.daysInput.setText("0"); options.hoursInput.setText("1"); options.minutesInput.setText("0")
        options.secureOnlyCheck.isChecked = true
        options.actionButton.performClick()
        waitFor { compose.viewModel.newMessage.value!!.expirationSeconds == 3600 }

        // The send and its work happen between before and after, so the creation time lies in that
        // range; with expiry = creation + 3,600,000 ms, subtracting an hour must land inside it.
        val before = System.currentTimeMillis()
        compose.requireView().click(R.id.sendButton)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        val after = System.currentTimeMillis()
        // One row per recipient, sorted by id: the direct row was stored before the group row.
        val (toBob, toGroup) = rows()
        assertEquals(listOf("bob", "friends"), listOf(toBob.contactIdName, toGroup.contactIdName))
        assertTrue(toGroup.isGroupMessage && toBob.canForward)
        // the message expires an hour after it was written
        assertTrue(toBob.expirationDate - 3600_000L in before..after)
        // bob gets it directly and as a member of the group
        val bobs = sync { signIn("bob").getMessages(131, null) }.messageList
        // Sorted, so the order in the server's answer does not matter.
        assertEquals(listOf("bob", "friends"), bobs.map { it.toUsername }.sorted())
        assertEquals(listOf("hello all", "hello all"), bobs.map { it.content!!.content })
        assertArrayEquals(byteArrayOf(1, 2, 3), attachment("bob", bobs.first { it.toUsername == "bob" }.messageId))
    }

    @Test
    fun sendsAPictureFromTheCamera() {
        syncContacts()
        // toUser and toUserId prefill one recipient chip without the picker.
        val compose = open(Bundle().apply { putString("toUser", "bob"); putLong("toUserId", 2) })
        waitFor { chips(compose).size == 1 }
        compose.requireView().findViewById<EditText>(R.id.messageInput).setText("a picture")
        attachChoice(compose, 0)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // the camera writes the session's file
        File(compose.viewModel.workDirectory, compose.viewModel.sessionId).writeBytes(byteArrayOf(9, 8))
        // No data comes back in the result Intent; the screen reads the file it pointed the camera
        // at.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitFor { compose.viewModel.newMessage.value!!.messageType == 1 }

        compose.requireView().click(R.id.sendButton)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        // single() also checks that exactly one message reached the recipient.
        val received = sync { signIn("bob").getMessages(131, null) }.messageList.single()
        assertEquals("a picture", received.content!!.content)
        assertArrayEquals(byteArrayOf(9, 8), attachment("bob", received.messageId))
    }

    @Test
    fun aContactPickedForOneMessageIsPickedByTheFirstTapForTheNext() {
        syncContacts()
        // Each round opens a fresh compose screen; one tap on the same row must select it again,
        // not toggle off a selection left over from the first message.
        for (text in listOf("first", "second")) {
            val compose = open()
            val sheet = picker(compose, 3)
            pickRow(sheet.binding!!.contactRecyclerView, "Bob Brown")
            sheet.binding!!.closeButton.performClick()
            waitFor { chips(compose).size == 1 }
            compose.requireView().findViewById<EditText>(R.id.messageInput).setText(text)
            compose.requireView().click(R.id.sendButton)
            assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        }
        val received = sync { signIn("bob").getMessages(131, null) }.messageList
        // Sorted, because the server's order is not asserted.
        assertEquals(listOf("first", "second"), received.map { it.content!!.content }.sorted())
    }

    @Test
    fun forwardsAReceivedMessage() {
        syncContacts()
        send(signIn("bob"), "alice", "look", byteArrayOf(4, 5))
        // Syncing stores the received message locally; its row id is what the forward argument
        // takes.
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        runAll()
        val original = rows().single()

        // fwdDatabaseId is the local row id, not the server's message id.
        val compose = open(Bundle().apply { putLong("fwdDatabaseId", original.id) })
        val text = compose.requireView().findViewById<EditText>(R.id.messageInput)
        // The forward shows the original text with a prefix and locks the field against editing.
        waitFor { text.text.toString() == "FWD: look" }
        assertFalse(text.isEnabled)
        val sheet = picker(compose, 3)
        pickRow(sheet.binding!!.contactRecyclerView, "friends")
        sheet.binding!!.closeButton.performClick()
        waitFor { chips(compose).size == 1 }

        compose.requireView().click(R.id.sendButton)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        // The forwarded copy is the newest row by id.
        val copy = rows().last()
        // The copy keeps the server id of the message it forwards.
        assertEquals("friends" to original.messageId, copy.contactIdName to copy.originalMessageId)
        // bob gets it as a member of the group
        val received = sync { signIn("bob").getMessages(131, null) }.messageList.single { it.toUsername == "friends" }
        // The recipient sees the original text without the prefix, and the original's id.
        assertEquals("look" to original.messageId, received.content!!.content to received.originalMessageId)
        // The original's attachment travels with the forward.
        assertArrayEquals(byteArrayOf(4, 5), attachment("bob", received.messageId))
    }

    @Test
    fun aMissingMessageToForwardIsShownAsNotFound() {
        // No messages exist in this test, so row 999 is not found.
        val compose = open(Bundle().apply { putLong("fwdDatabaseId", 999) })
        val text = compose.requireView().findViewById<EditText>(R.id.messageInput)
        waitFor { text.text.toString() == "The forwarded message is not available." }
        // The send button is disabled, so no send can be attempted.
        assertFalse(compose.requireView().findViewById<View>(R.id.sendButton).isEnabled)
        assertTrue(shown(activity.window.decorView, "The message to forward was not found."))
    }

    @Test
    fun noRecipientOrNoTextIsRefused() {
        syncContacts()
        var compose = open()
        // With no recipient the screen still enqueues the send, and the work fails.
        compose.requireView().findViewById<EditText>(R.id.messageInput).setText("to nobody")
        compose.requireView().click(R.id.sendButton)
        assertTrue(sent().single().state == WorkInfo.State.FAILED)

        // With a recipient but no text, the send work fails too.
        compose = open(Bundle().apply { putString("toUser", "bob"); putLong("toUserId", 2) })
        waitFor { chips(compose).size == 1 }
        compose.requireView().click(R.id.sendButton)
        assertTrue(sent().all { it.state == WorkInfo.State.FAILED })
        // Failed sends leave no local row and nothing on the server.
        assertTrue(rows().isEmpty())
        assertTrue(sync { signIn("bob").getMessages(131, null) }.messageList.isEmpty())
    }

    @Test
    fun aRefusedStoragePermissionIsShown() {
        val compose = open()
        // Denied before the file item is chosen, so the screen must ask for the permission.
        shadowOf(context as Application).denyPermissions(storage)
        attachChoice(compose, 1)
        val asked = shadowOf(activity).lastRequestedPermission
        // Robolectric records the request; the test feeds back a denial with the request code the
        // screen used.
        activity.onRequestPermissionsResult(asked.requestCode, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { shown(activity.window.decorView, "Storage permission is needed to attach a file.") }
        // A refused permission leaves no attachment staged.
        assertEquals(null, compose.viewModel.newMessage.value!!.attachment)
    }

    @Test
    fun anExpiryPastThirtyDaysIsClamped() {
        val compose = open()
        compose.requireView().click(R.id.expiryText)
        waitFor { (compose.childFragmentManager.findFragmentByTag("options") as ComposeOptionsSheet?)?.view != null }
        val options = (compose.childFragmentManager.findFragmentByTag("options") as ComposeOptionsSheet).binding
        // Only the days are set; 31 days is more than the 30 × 86,400 = 2,592,000 seconds allowed,
        // so the screen stores that maximum.
        options.daysInput.setText("31")
        options.actionButton.performClick()
        waitFor { compose.viewModel.newMessage.value!!.expirationSeconds == 2592000 }
    }
}
