/*
 * Drives the contacts screen and a contact's detail screen in one flow: the list shows what the
 * sync work brought, a row opens the detail, the detail opens the conversation and deletes the
 * contact. The detail's contact id is kept so that the deletion can be checked in the database as
 * well as in the list after returning to it.
 */
package com.jalrorix.securemessagingplus.ui.lists

import android.content.DialogInterface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.ScreenTestBase
import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment
import com.jalrorix.securemessagingplus.ui.fragments.ContactListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The contacts screen (contacts and groups from the app's sync) and the contact's detail screen. */
class ContactScreensTest : ScreenTestBase() {

    /**
     * Looked up again on each call, since the fragment's view is recreated when navigation returns
     * to it.
     */
    private fun list(): RecyclerView = screen<ContactListFragment>().requireView().findViewById(R.id.recyclerView)

    @Test
    fun showsTheSyncedContactsAndTheGroupAndTheDetailOpensTheConversationAndDeletesTheContact() {
        activity.navController.navigate(R.id.sharedBoxFragment)
        waitFor { destination() == R.id.sharedBoxFragment }
        // The screen asked for the contacts and groups as it opened.
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        // Three rows: the two contacts and the group.
        waitFor { list().childCount == 3 }
        assertTrue(shown(list(), "Bob Brown") && shown(list(), "Carol Clark") && shown(list(), "friends"))

        // Each position's view holder is taken, because only these views are clickable rows.
        val bob = (0 until 3).map { list().findViewHolderForAdapterPosition(it)!!.itemView }.first { shown(it, "Bob Brown") }
        bob.performClick()
        waitFor { destination() == R.id.contactDetailFragment }
        val detail = screen<ContactDetailFragment>()
        waitFor { detail.requireView().findViewById<TextView>(R.id.contactName).text == "Bob Brown" }
        // Kept so that the database check after deletion does not depend on the screen.
        val bobId = detail.contact.id

        detail.requireView().findViewById<TextView>(R.id.openConversationButton).performClick()
        waitFor { destination() == R.id.viewMessagesFragment }
        // The conversation is opened by the contact's user name, passed as a navigation argument.
        assertEquals("bob", activity.navController.currentBackStackEntry!!.arguments!!.getString("contactIdName"))
        activity.navController.popBackStack()
        waitFor { destination() == R.id.contactDetailFragment }
        // The new view gets its button listeners when the contact is loaded again.
        waitFor { detail.requireView().findViewById<TextView>(R.id.contactName).text == "Bob Brown" }

        detail.requireView().findViewById<TextView>(R.id.deleteContactButton).performClick()
        // Deletion needs the confirmation dialog's positive button; the work it enqueues runs
        // next.
        detail.dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        assertNull(sync { db.getContactDao().getContactById(bobId) })

        activity.navController.popBackStack()
        // Back on the list, one row fewer once the deletion shows.
        waitFor { destination() == R.id.sharedBoxFragment && list().childCount == 2 }
        assertEquals(false, shown(list(), "Bob Brown"))
    }
}
