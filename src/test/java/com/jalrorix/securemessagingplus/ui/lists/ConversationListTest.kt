/*
 * Drives the home screen's conversation list. receive has another user send messages, then runs
 * the contact sync and the message sync one after the other, so the list reflects real synced
 * data. Tests then check the rows' text, open a conversation, delete one through the row popup,
 * and use the activity's options menu to refresh and to start composing. Rows appear only after
 * sync work has run: a message on the server alone leaves the list empty.
 */
package com.jalrorix.securemessagingplus.ui.lists

import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.dispatch.DispatchAdapter
import app.jobs.ContactSyncScheduler
import app.jobs.MessageSyncScheduler
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.ScreenTestBase
import com.jalrorix.securemessagingplus.ui.fragments.ConversationListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

/** The home screen: one row per conversation with its unread count and newest message; a tap opens the conversation. */
class ConversationListTest : ScreenTestBase() {

    private fun list(): RecyclerView = screen<ConversationListFragment>().requireView().findViewById(R.id.recyclerView)

    /**
     * Bob writes to alice and to the group; the app's syncs bring the contacts, the group and the messages. The
     * contact sync runs first: run together, both syncs may insert bob (GetMessagesWorker adds unknown senders).
     */
    private fun receive(vararg toGroup: Boolean) {
        // Drains work already queued, so the later checks cover only the syncs enqueued here.
        runAll()
        val bob = signIn("bob")
        // a millisecond apart, so that the newest message of a conversation is the last one sent
        toGroup.forEachIndexed { i, group -> Thread.sleep(2); send(bob, if (group) "friends" else "alice", "message $i", group = group) }
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
    }

    @Test
    fun showsTwoConversationsWithTheirUnreadCountsAndOpensOne() {
        // Messages 0 and 1 go to the signed-in user and message 2 to the group, giving the counts
        // 2 and 1 below.
        receive(false, false, true)

        waitFor { list().adapter!!.itemCount == 2 && list().childCount == 2 }
        assertTrue(shown(list(), "Bob Brown(2)"))
        assertTrue(shown(list(), "friends(1)"))
        // under each name the newest message, decrypted; in a group, with its sender
        assertTrue(shown(list(), "message 1"))
        assertTrue(shown(list(), "bob: message 2"))

        // Position 0 is the group, whose message was sent last.
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { destination() == R.id.viewMessagesFragment }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("friends", args.getString("contactIdName"))
        assertTrue(args.getBoolean("isGroup"))
    }

    @Test
    fun theRowsPopupDeletesTheConversation() {
        receive(false)
        waitFor { list().childCount == 1 }
        val row = list().findViewHolderForAdapterPosition(0)!!.itemView
        // The long click must be handled, which opens the row's popup.
        assertTrue(row.performLongClick())
        // The popup's delete item, as the popup hands it to its listener.
        DispatchAdapter(2, screen<ConversationListFragment>()).onMenuItemClick(RoboMenuItem(R.id.menu_delete))
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        // Deleting the only conversation empties the list.
        waitFor { list().adapter!!.itemCount == 0 }
    }

    @Test
    fun theOptionsMenuRefreshesTheMessagesAndStartsANewOne() {
        // Contacts come first, so the sender is known when messages sync.
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)
        runAll()
        send(signIn("bob"), "alice", "later")
        // The message is only on the server; no sync has run yet.
        assertEquals(0, list().adapter!!.itemCount)

        // The refresh item enqueues a message sync; after it runs, the conversation appears.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_refresh)))
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        waitFor { list().adapter!!.itemCount == 1 }

        // The compose item navigates to the compose screen.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_compose)))
        waitFor { destination() == R.id.composeFragment }
    }
}
