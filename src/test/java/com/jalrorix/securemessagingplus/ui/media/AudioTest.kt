/*
 * Audio attachments are tested end to end, against the test server and the WorkManager queue.
 * receiveRecording has bob post a type 2 message with base64 attachment bytes, then runs alice's
 * message sync so that one local row exists. The conversation test clicks the row's media card and
 * expects the decrypted bytes in cacheDir/track, loaded into the fragment's player. The forward
 * test opens compose with the row's local id and plays the attachment from the dialog. The record
 * test fills the recorder's output file by hand, sends the message and reads it back as bob.
 */
package com.jalrorix.securemessagingplus.ui.media

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import app.data.model.Message
import app.jobs.ContactSyncScheduler
import app.jobs.MessageSyncScheduler
import app.ui.AudioRecordingFragment
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.ScreenTestBase
import com.jalrorix.securemessagingplus.data.network.request.ContentRequest
import com.jalrorix.securemessagingplus.data.network.request.UpdateMessageRequest
import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Base64

/**
 * Audio: the compose screen's dialog records a new message's attachment and plays a forwarded one; a
 * received recording plays in the conversation's player, decrypted.
 */
class AudioTest : ScreenTestBase() {

    /** Bob sends alice a recording (a type 2 message); the app syncs it and downloads the attachment. */
    private fun receiveRecording(sound: ByteArray): Message {
        // The attachment travels as base64 of the raw bytes with its size, so the later checks can
        // compare decrypted bytes with the same array.
        val content = ContentRequest(content = "listen", attachmentContent = Base64.getEncoder().encodeToString(sound),
            attachmentSize = sound.size, attachmentFileName = "1.smp")
        // Bob's own signed-in client posts the message, so alice's device must fetch it through
        // the sync worker like any received message.
        sync { signIn("bob").updateMessage(UpdateMessageRequest(messageType = 2, toUser = "alice", statusFlag = 0, isGroup = 0, content = content)) }
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        // runAll returns the info of every finished work item, and all of them must have
        // succeeded, attachment download included.
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        // single() fails the test unless the sync stored exactly one row for alice.
        return sync { db.getMessageDao().getMessagesByOwner(owner.id) }.single()
    }

    @Test
    fun aReceivedRecordingPlaysDecryptedInTheConversation() {
        val recording = receiveRecording(byteArrayOf(3, 1, 4))
        // These are the arguments the conversation destination reads; contactId is the local
        // contact row that the sync created for bob.
        val args = Bundle().apply {
            putString("title", "bob"); putString("contactIdName", "bob"); putBoolean("isGroup", false); putLong("contactId", recording.contactId)
        }
        activity.navController.navigate(R.id.viewMessagesFragment, args)
        waitFor { destination() == R.id.viewMessagesFragment }
        val conversation = screen<MessageListFragment>()
        val list = conversation.binding!!.messageList
        // The RecyclerView binds its rows asynchronously, so the first holder is awaited before
        // its media card is clicked.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mediaCard).performClick()

        // The click starts decryption, and the view model publishes the file only when it is done.
        waitFor { conversation.viewModel.decryptedFile.value != null }
        val track = conversation.viewModel.decryptedFile.value!!
        assertEquals(File(context.cacheDir, "track"), track)
        assertArrayEquals(byteArrayOf(3, 1, 4), track.readBytes())
        // The player must be pointed at the decrypted file itself, not at the stored encrypted
        // attachment.
        assertEquals(Uri.fromFile(track), conversation.player!!.currentMediaItem!!.localConfiguration!!.uri)
    }

    @Test
    fun aForwardedRecordingPlaysInTheDialog() {
        val recording = receiveRecording(byteArrayOf(2, 7, 1))
        // fwdDatabaseId takes the local row id (recording.id), not the server messageId.
        activity.navController.navigate(R.id.composeFragment, Bundle().apply { putLong("fwdDatabaseId", recording.id) })
        waitFor { destination() == R.id.composeFragment }
        val compose = screen<ComposeFragment>()
        // The compose screen prefills the forward's text as "FWD: " plus the original content,
        // which shows the forwarded row has loaded.
        waitFor { compose.requireView().findViewById<EditText>(R.id.messageInput).text.toString() == "FWD: listen" }
        compose.requireView().findViewById<View>(R.id.attachmentPreview).performClick()
        // The dialog is a child fragment tagged "audio", and it is usable only once its view
        // exists.
        waitFor { (compose.childFragmentManager.findFragmentByTag("audio") as AudioRecordingFragment?)?.view != null }
        val dialog = compose.childFragmentManager.findFragmentByTag("audio") as AudioRecordingFragment
        val track = File(compose.viewModel.workDirectory, "track")
        // Robolectric's MediaPlayer plays only data sources it was told about; this registers the
        // track's path with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))

        // the message's attachment is decrypted to the work folder's track, then played
        dialog.binding.secondaryButton.performClick()
        // The button reads "stop" only after playback has begun, so this also waits out the
        // decryption.
        waitFor { dialog.binding.secondaryButton.text == dialog.getString(R.string.stop) }
        assertArrayEquals(byteArrayOf(2, 7, 1), track.readBytes())
        assertTrue(dialog.player!!.isPlaying)
        dialog.binding.secondaryButton.performClick()
        waitFor { dialog.binding.secondaryButton.text == dialog.getString(R.string.play) }
        // Stopping releases the player and clears the dialog's reference to it.
        assertEquals(null, dialog.player)
    }


    @Test
    fun aRecordedAudioFileIsAttachedToANewMessageAndSent() {
        // Contacts are synced first, so the compose screen can resolve "bob" as the recipient.
        ContactSyncScheduler(wm).enqueueContactsRefresh(true, owner.id)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        activity.navController.navigate(R.id.composeFragment, Bundle().apply { putString("toUser", "bob"); putLong("toUserId", 2) })
        waitFor { destination() == R.id.composeFragment }
        val compose = screen<ComposeFragment>()
        compose.requireView().findViewById<EditText>(R.id.messageInput).setText("a recording")
        // the attach choices' third item opens the recording dialog
        compose.requireView().findViewById<View>(R.id.attachButton).performClick()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2L)
        waitFor { (compose.childFragmentManager.findFragmentByTag("audio") as AudioRecordingFragment?)?.view != null }
        val dialog = compose.childFragmentManager.findFragmentByTag("audio") as AudioRecordingFragment
        val binding = dialog.binding
        // Play before any recording plays nothing
        binding.secondaryButton.performClick()
        // No recording exists yet, so pressing play creates no player.
        assertNull(dialog.player)

        binding.primaryButton.performClick()
        // Recording starts asynchronously, and the primary button turns into the stop control.
        waitFor { binding.primaryButton.text == dialog.getString(R.string.recording_stop) }
        assertEquals(dialog.getString(R.string.recording), binding.statusText.text.toString())
        assertEquals(View.VISIBLE, binding.statusIcon.visibility)
        // Play stays disabled while recording is under way.
        assertFalse(binding.secondaryButton.isEnabled)
        // the microphone's sound, which Robolectric's recorder does not write
        File(dialog.audioFilePath).writeBytes(byteArrayOf(7, 6, 5))
        binding.primaryButton.performClick()
        // Stopping the recording attaches the file to the draft, turning it into a type 2 message.
        waitFor { compose.viewModel.newMessage.value!!.messageType == 2 }
        assertEquals(dialog.getString(R.string.record), binding.primaryButton.text.toString())
        assertTrue(binding.secondaryButton.isEnabled)
        // The attachment is the recorder's output file itself, not a copy.
        assertEquals(File(dialog.audioFilePath), compose.viewModel.newMessage.value!!.attachment)
        binding.rootView.findViewById<View>(R.id.closeButton).performClick()
        // Closing removes the child fragment, so the compose screen is shown again before sending.
        waitFor { compose.childFragmentManager.findFragmentByTag("audio") == null }

        compose.requireView().findViewById<View>(R.id.sendButton).performClick()
        // Sending queues the upload as work, and runAll carries it through to the server.
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        val bob = signIn("bob")
        // Bob's inbox must hold exactly this one message.
        val received = sync { bob.getMessages(131, null) }.messageList.single()
        assertEquals(2 to "a recording", received.messageType to received.content!!.content)
        assertArrayEquals(byteArrayOf(7, 6, 5),
            Base64.getMimeDecoder().decode(sync { bob.getMessage(received.messageId) }.message!!.content!!.attachmentContent))
    }
}
