/*
 * Drives the account screen reached from home: presence, display-name editing, logout and the two
 * bulk message actions. openAccount waits until the screen has loaded the user's name, because
 * every test reads or acts on the loaded screen. Changes are checked at three levels: the server
 * (read through another user's client), the local database and the visible views. Actions that
 * enqueue work are confirmed through the fragment's dialog, then run with runAll.
 */
package com.jalrorix.securemessagingplus.ui.lists

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.work.WorkInfo
import app.data.model.PresenceMenu
import app.jobs.MessageSyncScheduler
import app.ui.PresenceMenuFragment
import app.ui.UserSettingsFragment
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.ScreenTestBase
import com.jalrorix.securemessagingplus.ui.fragments.AccountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The account screen: the user's name, the presence sheet (the server and the screen show the chosen presence), log out. */
class AccountScreenTest : ScreenTestBase() {

    private fun openAccount(): AccountFragment {
        activity.navController.navigate(R.id.configAccountFragment)
        waitFor { destination() == R.id.configAccountFragment }
        // The display name is loaded asynchronously; until it shows, the buttons may act on an
        // empty screen.
        val account = screen<AccountFragment>()
        waitFor { shown(account.requireView(), "Alice Adams") }
        return account
    }

    @Test
    fun thePresenceSheetAppliesAPresenceThatTheServerAndTheScreenShow() {
        val account = openAccount()
        account.requireView().findViewById<View>(R.id.infoButton).performClick()
        waitFor { account.childFragmentManager.fragments.any { it is PresenceMenuFragment } }
        val sheet = account.childFragmentManager.fragments.first { it is PresenceMenuFragment } as PresenceMenuFragment
        // The sheet asked for the presence menu as it opened.
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        val spinner = sheet.requireView().findViewById<Spinner>(R.id.spinnerPresenceStatus)
        // The spinner fills only after the menu work has run and its result has reached the sheet.
        waitFor { spinner.adapter?.count == 3 }

        // Found by description, so the test does not depend on the menu's order.
        val busy = (0 until 3).first { (spinner.adapter.getItem(it) as PresenceMenu).description == "Busy" }
        spinner.setSelection(busy)
        // The selection reaches the sheet's view model asynchronously; registering before that
        // would send the old presence.
        waitFor { sheet.getViewModel().presenceState?.description == "Busy" }
        sheet.requireView().findViewById<View>(R.id.buttonRegister).performClick()

        val bob = signIn("bob")
        // Read through another user's client, so this checks the server's record of the user, not
        // the local cache.
        waitFor { sync { bob.getUser("alice") }.userInfo!!.presenceId == 2L }
        // The local user row must show the same presence.
        waitFor { sync { db.getUserDao().getUserById(owner.id) }!!.presenceDescription == "Busy" }
        // and the account screen shows it at once
        waitFor { shown(account.requireView(), "Busy") }
    }

    @Test
    fun logOutReturnsToTheLoginScreen() {
        val account = openAccount()
        account.requireView().findViewById<View>(R.id.logoutButton).performClick()
        waitFor { destination() == R.id.loginFragment }
        // Logout clears both the activity's user state and the user manager's current user.
        assertNull(activity.getUserViewModel().getUserState().value)
        assertEquals(null, userManager.currentUser)
    }

    @Test
    fun theEditDialogRefusesABlankNameAndSavesANewOne() {
        val account = openAccount()
        account.requireView().findViewById<View>(R.id.editButton).performClick()
        waitFor { account.childFragmentManager.fragments.any { it is UserSettingsFragment } }
        val dialog = account.childFragmentManager.fragments.first { it is UserSettingsFragment } as UserSettingsFragment
        val name = dialog.requireView().findViewById<EditText>(R.id.nameInput)
        // The dialog opens filled with the current display name.
        assertEquals("Alice Adams", name.text.toString())

        // A single space counts as blank; the error shows in the dialog's own window, not the
        // activity's.
        name.setText(" ")
        dialog.requireView().findViewById<View>(R.id.saveButton).performClick()
        waitFor { shown(dialog.requireDialog().window!!.decorView, "Please enter a display name") }

        name.setText("Alice A.")
        dialog.requireView().findViewById<View>(R.id.saveButton).performClick()
        // A valid name closes the dialog, then it is saved and shown.
        waitFor { account.childFragmentManager.fragments.none { it is UserSettingsFragment } }
        assertEquals("Alice A.", sync { db.getUserDao().getUserById(owner.id) }!!.displayName)
        waitFor { shown(account.requireView(), "Alice A.") }
    }

    /** Alice has one received message; the account screen's [button] is confirmed and the work runs. */
    private fun confirmOnAMessage(button: Int) {
        send(signIn("bob"), "alice", "hello")
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        runAll()
        // Precondition: exactly one live message before the action.
        assertEquals(1, sync { db.getMessageDao().getMessagesByOwner(owner.id) }.size)
        val account = openAccount()
        account.requireView().findViewById<View>(button).performClick()
        // The button opens a confirmation; only its positive button enqueues the work.
        account.dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
    }

    @Test
    fun deleteAllRemovesTheUsersMessages() {
        confirmOnAMessage(R.id.deleteAllButton)
        assertEquals(0, sync { db.getMessageDao().getMessagesByOwner(owner.id) }.size)
    }

    @Test
    fun expireAllExpiresTheUsersMessages() {
        confirmOnAMessage(R.id.expireAllButton)
        // Expired rows (statusFlag bit 32768) are no longer the owner's live messages.
        assertEquals(0, sync { db.getMessageDao().getMessagesByOwner(owner.id) }.size)
    }
}
