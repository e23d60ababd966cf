/*
 * Tests the conversation screen against the app's workers. bob's messages reach alice through the
 * sync work, the screen is opened by navigation with the arguments the conversation list would
 * pass, and rows are read back from the RecyclerView. The helpers chain together: receive() sends
 * and syncs, open() navigates and waits for the rows, row() waits for layout, and
 * longPressAction() drives the popup menu. Each action is then checked in three places: the
 * outcome of the queued work, the stored message row, and either the list or the navigation that
 * follows.
 */
package com.jalrorix.securemessagingplus.ui

import android.app.Application
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.model.Message
import app.jobs.MessageSyncScheduler
import app.jobs.NewMessageUseCase
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.customviews.ZoomImageView
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment
import com.jalrorix.securemessagingplus.ui.fragments.ViewImageFragment
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker
import com.jalrorix.securemessagingplus.workers.ResendMessageWorker
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The conversation screen: alice's messages with bob, paged newest first, with the long-press and bulk actions. */
class MessageListTest : ScreenTestBase() {

    /**
     * Alice's stored messages sorted oldest first by creation date, so last() is the newest.
     */
    private fun rows() = sync { db.getMessageDao().getMessagesByOwner(owner.id) }.sortedBy { it.creationDate }

    /** Bob's texts reach alice through the app's sync. */
    private fun receive(vararg texts: String): List<Message> {
        val bob = signIn("bob")
        texts.forEach { send(bob, "alice", it) }
        // Queues the app's message sync for alice. Every work it leads to must then end SUCCEEDED.
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        return rows()
    }

    /** Opens the conversation with bob as the conversation list does, and waits for [count] rows (two fit on screen). */
    private fun open(contactId: Long, count: Int): RecyclerView {
        val args = Bundle().apply {
            putString("title", "bob"); putString("contactIdName", "bob"); putBoolean("isGroup", false); putLong("contactId", contactId)
        }
        activity.navController.navigate(R.id.viewMessagesFragment, args)
        waitFor { destination() == R.id.viewMessagesFragment }
        val list = screen<MessageListFragment>().binding!!.messageList
        // Waits for the adapter to hold count items and for min(count, 2) children to be laid out,
        // since only two rows fit. For three messages, that is three items and two children.
        waitFor { list.adapter!!.itemCount == count && list.childCount == minOf(count, 2) }
        return list
    }

    private fun row(list: RecyclerView, position: Int): View {
        // A view holder exists for a position only after layout. With no layout pending, the
        // returned view is the row on screen.
        waitFor { !list.isLayoutRequested && list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(row: View) = row.findViewById<TextView>(R.id.messageText)!!.text.toString()

    /** Long-presses a row and picks [item] in the message popup that opens. */
    private fun longPressAction(row: View, item: Int) {
        row.performLongClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val popup = shadowOf(context as Application).latestPopupWindow
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView.
        val items = popup.contentView as? ListView ?: (popup.contentView as android.view.ViewGroup).getChildAt(0) as ListView
        // The entry is found by menu id among the adapter's MenuItems, so the order of the menu
        // does not matter.
        val position = (0 until items.adapter.count).first { (items.adapter.getItem(it) as android.view.MenuItem).itemId == item }
        items.performItemClick(items.adapter.getView(position, null, items), position, items.adapter.getItemId(position))
    }

    /** Runs only the queued work of [worker] (its network constraint met), then drops the work it queued. */
    private fun runOnly(worker: Class<*>) {
        val query = WorkQuery.fromTags(worker.name)
        // Under the test driver, constraints are met only when told. Marking just this worker's
        // requests lets them run while other work waits, and cancelAllWork then drops whatever
        // they queued.
        wm.getWorkInfos(query).get().forEach { WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(it.id) }
        waitFor { wm.getWorkInfos(query).get().all { it.state.isFinished } }
        wm.cancelAllWork()
    }

    /** Confirms the dialog that a row's button opened. */
    private fun confirm() {
        // The fragment keeps the dialog the row's button opened; its positive button is the
        // confirm.
        screen<MessageListFragment>().dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun bothSidesOfTheConversationShowDecryptedNewestFirst() {
        val incoming = receive("hello alice").single()
        // Alice's reply goes through the send work. Its row shares the incoming message's
        // contactId, so one conversation shows both.
        NewMessageUseCase(wm).execute(owner.id, arrayOf("bob"), booleanArrayOf(false), "hi bob", null, 0, 0, 2592000, -1, -1, 0)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        val outgoing = rows().last()
        assertEquals(incoming.contactId, outgoing.contactId)

        val list = open(incoming.contactId, 2)
        // Newest first: position 0 holds the reply and position 1 holds bob's message.
        assertEquals(listOf("hi bob", "hello alice"), (0..1).map { text(row(list, it)) })
        val bubble = { position: Int -> row(list, position).findViewById<MaterialCardView>(R.id.messageCard)!!.cardBackgroundColor.defaultColor }
        assertEquals(activity.getColor(R.color.bubble_outgoing), bubble(0))
        // The outgoing bubble uses bubble_outgoing, and the incoming one a different colour.
        assertNotEquals(bubble(0), bubble(1))
    }

    @Test
    fun deleteAndExpireFromTheLongPressMenuReachTheDatabaseAndTheServer() {
        val (one, two) = receive("one", "two")
        val list = open(one.contactId, 2)

        // Position 0 is the newest, "two", so deleting it leaves "one" on top.
        longPressAction(row(list, 0), R.id.menu_delete)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        // The row stays stored with a nonzero deleted value, while the list drops it.
        assertNotEquals(0L, sync { db.getMessageDao().getMessageById(two.id) }!!.deleted)
        waitFor { list.adapter!!.itemCount == 1 && text(row(list, 0)) == "one" }

        longPressAction(row(list, 0), R.id.menu_expire)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        // Expiring sets bit 32768 in the local status flag and in the status the server holds; the
        // row then leaves the list.
        assertEquals(32768, sync { db.getMessageDao().getMessageById(one.id) }!!.statusFlag and 32768)
        assertEquals(32768, sync { repository.getMessage(one.messageId) }.message!!.status and 32768)
        waitFor { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun forwardAndReplyOpenComposeFromTheScreen() {
        val message = receive("pass it on").single()
        val list = open(message.contactId, 1)

        longPressAction(row(list, 0), R.id.menu_forward)
        waitFor { destination() == R.id.composeFragment }
        // Forward opens compose with the message's local database id as argument.
        assertEquals(message.id, activity.navController.currentBackStackEntry!!.arguments!!.getLong("fwdDatabaseId"))

        activity.navController.popBackStack()
        waitFor { destination() == R.id.viewMessagesFragment }
        val screen = screen<MessageListFragment>().binding!!
        // Sending from the inline box opens compose, prefilled with the recipient and the text.
        screen.messageInput.setText("thanks")
        screen.sendButton.performClick()
        waitFor { destination() == R.id.composeFragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals(listOf("bob", "thanks"), listOf(args.getString("toUser"), args.getString("message")))
    }

    @Test
    fun aBulkReadMarksTheSelectedMessagesOnly() {
        val (one, two, three) = receive("one", "two", "three")
        val list = open(one.contactId, 3)

        // menu_read starts a selection. Taps pick rows 0 and 1, which are "three" and "two" newest
        // first, and menu_done applies the selection.
        shadowOf(activity).clickMenuItem(R.id.menu_read)
        row(list, 0).performClick()
        row(list, 1).performClick()
        shadowOf(activity).clickMenuItem(R.id.menu_done)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })

        val read = { m: Message -> sync { db.getMessageDao().getMessageById(m.id) }!!.statusFlag and 1 }
        // In the order three, two, one, bit 1 is set for the two picked rows and clear for "one".
        assertEquals(listOf(1, 1, 0), listOf(three, two, one).map(read))
        waitFor { row(list, 0).findViewById<TextView>(R.id.bodyText)!!.text.toString() == "Read" }
    }

    @Test
    fun aPendingAttachmentDownloadsFromItsRowAndTheImageOpensDecrypted() {
        // A 40×20 PNG, so the image that opens must keep a 2:1 ratio.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        send(signIn("bob"), "alice", "a picture", png)
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        // Only the fetch runs, so the row is stored with restFlag 4 before any download.
        runOnly(GetMessagesWorker::class.java)
        val picture = rows().single()
        assertEquals(4, picture.restFlag)
        val list = open(picture.contactId, 1)

        // The row's menu button asks first. After confirming and running the work, restFlag reads
        // 16.
        row(list, 0).findViewById<View>(R.id.menuButton)!!.performClick()
        confirm()
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        assertEquals(16, sync { db.getMessageDao().getMessageById(picture.id) }!!.restFlag)

        row(list, 0).findViewById<View>(R.id.messageImage)!!.performClick()
        waitFor { destination() == R.id.viewImageFragment }
        val image = screen<ViewImageFragment>().requireView().findViewById<ZoomImageView>(R.id.zoomImageView)!!
        waitFor { image.drawable is BitmapDrawable }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // 40 / 20 = 2 within 0.01, which shows the whole image was decoded.
        assertEquals(2f, bitmap.width.toFloat() / bitmap.height, 0.01f)
    }

    @Test
    fun anUnsentMessageIsResentFromItsRow() {
        val incoming = receive("hello").single()
        NewMessageUseCase(wm).execute(owner.id, arrayOf("bob"), booleanArrayOf(false), "again", null, 0, 0, 2592000, -1, -1, 0)
        // Waits until the resend work exists before dropping all work.
        waitFor { wm.getWorkInfos(WorkQuery.fromTags(ResendMessageWorker::class.java.name)).get().isNotEmpty() }
        // The send it queued is dropped, so the message stays unsent.
        wm.cancelAllWork()
        val unsent = rows().last()
        // The dropped send leaves the newest row with restFlag 1.
        assertEquals(1, unsent.restFlag)
        val list = open(incoming.contactId, 2)

        row(list, 0).findViewById<View>(R.id.moreButton)!!.performClick()
        confirm()
        // Cancelled entries are left out; every other state must be SUCCEEDED.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), runAll().filter { it.state != WorkInfo.State.CANCELLED }.map { it.state }.distinct())
        assertEquals(8, sync { db.getMessageDao().getMessageById(unsent.id) }!!.restFlag)
        // bob's copy on the server now holds only "again", and the stored row's restFlag is 8.
        assertEquals(listOf("again"), sync { signIn("bob").getMessages(131, null) }.messageList.map { it.content!!.content })
    }
}
