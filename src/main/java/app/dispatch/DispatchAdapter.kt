/*
 * Routes several unrelated callback interfaces through one class: kind picks a branch where a
 * method has more than one, and target holds the object that branch casts and acts on, so a
 * mismatched target fails with ClassCastException. The callbacks cover a contact-photo picker
 * result, cursor rows recorded as dropped events, a task's result bundle turned into a string or
 * an IOException, a FLAC time-to-sample conversion, IME content forwarded to a view, and a
 * completed task cancelling a scheduled future. Popup menu clicks drive delete, expire, state and
 * navigation actions for the conversation and message lists. Instances keep no state beyond kind
 * and target, and their methods need no call order.
 */
package app.dispatch

import android.content.ClipData
import android.content.ClipDescription
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.media3.common.util.Util
import androidx.media3.extractor.FlacStreamMetadata
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import app.data.model.ConversationItem
import app.messages.attachments.contactPhotoContinuation
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment
import com.jalrorix.securemessagingplus.ui.fragments.ConversationListFragment
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel
import com.jalrorix.securemessagingplus.ui.viewmodels.ConversationViewModel
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker
import kotlinx.coroutines.launch
import app.directions.MessageListDirections
import app.navigation.NavigationExtensions
import hashing.HashUtils

/** Shared callback implementation; [kind] selects which behaviour an instance runs against [target]. */
class DispatchAdapter(val kind: Int, val target: Any?) :
        ActivityResultCallback<Uri?>,
        PopupMenu.OnMenuItemClickListener,
        java.util.function.Function<Any?, Any?>,
        com.google.android.gms.tasks.Continuation<Bundle, Any?>,
        OnCompleteListener<Any?>,
        InputConnectionCompat.OnCommitContentListener {

  override fun onActivityResult(uri: Uri?) {
    val fragment: ContactDetailFragment = target as ContactDetailFragment
    (fragment.requireActivity() as MainActivity).handleLockState(false)
    if (uri != null) {
      // If the fragment is detached, getContext() returns null and the photo work is skipped
      // without notice.
      fragment.getContext()?.contentResolver?.let { resolver ->
        val model: ContactsViewModel = fragment.contactsViewModel
        val contact = fragment.contact
        // The work runs in viewModelScope, so it follows the ContactsViewModel's lifetime rather
        // than the fragment's; contact is read before the launch.
        model.viewModelScope.launch {
          contactPhotoContinuation(resolver, uri, model, contact.id)
        }
      }
    }
  }

  override fun apply(input: Any?): Any? {
    when (this.kind) {
      14 -> {
        // Column 0 is the dropped count and column 1 the transport name; each remaining row
        // becomes one MESSAGE_TOO_OLD record, and an empty cursor records nothing.
        val cursor = input as Cursor
        val eventStore = target as SQLiteEventStore

        while (cursor.moveToNext()) {
            val count = cursor.getLong(0)
            val transportName = cursor.getString(1)

            eventStore.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName)
        }

        return null
      }
      else -> {
        // Any other kind returns the input unchanged. It throws NullPointerException if the input
        // is null.
        return input as Any
      }
    }
  }

  override fun then(task: Task<Bundle>): Any? {
    // The checks run under the task's lock in a fixed order: incomplete, then cancelled, then
    // failure. An IOException failure is rethrown as it is, and any other failure is wrapped in
    // RuntimeExecutionException.
    val taskResult = synchronized(task) {
      Preconditions.checkState(task.isComplete, "Task is not yet complete")
      if (task.isCanceled) {
        throw CancellationException("Task is already canceled.")
      }
      if (IOException::class.java.isInstance(task.exception)) {
        throw IOException::class.java.cast(task.exception)
      }
      val failure = task.exception
      if (failure != null) {
        throw RuntimeExecutionException(failure)
      }
      task.result
    }

    // A completed task whose result is null is treated like an unavailable service.
    val bundle = taskResult as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")

    // The keys are tried in order, so a bundle holding both registration_id and error returns the
    // registration id; unregistered likewise wins over error.
    val registrationId = bundle.getString("registration_id")
    if (registrationId != null) {
      return registrationId
    }

    val unreg = bundle.getString("unregistered")
    if (unreg != null) {
      return unreg
    }

    val error = bundle.getString("error")
    // For example, error = "RST" throws INSTANCE_ID_RESET, while error = "TIMEOUT" throws an
    // IOException whose message is TIMEOUT.
    if ("RST" == error) {
      throw IOException("INSTANCE_ID_RESET")
    }
    if (error != null) {
      throw IOException(error)
    }
    // This is reached only when none of the three keys is present; the new Throwable puts a stack
    // trace in the log.
    Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
    throw IOException("SERVICE_NOT_AVAILABLE")
  }

  /** BinarySearchSeeker.SeekTimestampConverter of a FLAC stream: the sample at timeUs. */
  fun timeUsToTargetTime(timeUs: Long): Long {
    val metadata: FlacStreamMetadata = target as FlacStreamMetadata

    // Multiplying before dividing keeps precision. The result is clamped to the range 0 to totalSamples - 1.
    // For example, with sampleRate = 30 and timeUs = 2,500,000, the value is 75, and it becomes totalSamples - 1 if totalSamples
    // is 75 or less.
    return Util.constrainValue(
            metadata.sampleRate * timeUs / 1000000L,
            0L,
            metadata.totalSamples - 1
    )
  }

  override fun onCommitContent(contentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
    var bundle = opts
    val sdkInt = Build.VERSION.SDK_INT
    // The grant is requested only from API 25 and only when the IME set the read flag; otherwise
    // opts is forwarded unchanged.
    if (sdkInt >= Build.VERSION_CODES.N_MR1 &&
            (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
      try {
        contentInfo.requestPermission()
      } catch (e: Exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
        // If the grant fails, false goes back to the IME and nothing reaches the view.
        return false
      }
      val parcelable = contentInfo.unwrap() as Parcelable

      // Copying opts leaves the caller's bundle unmodified, and a null bundle gets a fresh one
      // before the unwrapped content info is stored in it.
      bundle = if (bundle == null) Bundle() else Bundle(bundle)
      bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
    }
    val description: ClipDescription = contentInfo.getDescription()
    val contentUri: Uri = contentInfo.getContentUri()

    // The content URI becomes the clip's single item, with the IME's description and link URI
    // carried alongside.
    val data = ClipData(description, ClipData.Item(contentUri))
    val builder = ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD)
    builder.setLinkUri(contentInfo.getLinkUri())
    builder.setExtras(bundle)

    // Success is reported only when ViewCompat.performReceiveContent returns null.
    return ViewCompat.performReceiveContent((this.target as View), builder.build()) == null
  }

  override fun onComplete(task: Task<Any?>) {
    when (this.kind) {
      else -> {
        val future: ScheduledFuture<*> = target as ScheduledFuture<*>
        // cancel(false) lets a run already in progress finish and stops later ones, whatever the
        // task's outcome.
        future.cancel(false)
      }
    }
  }

  /** The popup's click: the item's action runs through [onMenuItemSelected]. */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    onMenuItemSelected(item)
    // Returning true reports the click as handled, even when no branch matched the item id.
    return true
  }

  fun onMenuItemSelected(item: MenuItem) {
    val id = item.itemId
    val host = this.target
    // Kind 2 serves the conversation list's popup; every other kind expects target to be a
    // MessageListFragment.
    when (this.kind) {
      2 -> {
        val fragment = host as ConversationListFragment

        val model: ConversationViewModel = fragment.getConversationViewModel()
        val conversations = model.conversations.getValue()
        var conversation: Any? = null
        if (conversations != null) {
          // The action targets the conversation in the current list whose id equals the view
          // model's globalConversationId.
          conversation = conversations.find { candidate ->
            candidate.id == model.globalConversationId
          }
        }
        // If the list is null or no conversation has globalConversationId, the menu action does
        // nothing.
        if (conversation == null) {
          return
        }
        when (id) {
          2131362229 -> {
            val viewModel = fragment.getConversationViewModel()
            // Deletion needs only the conversation's id, while expiry on the next item needs both
            // its owner and contact ids.
            viewModel.deleteMessagesForContactUseCase.enqueueDelete(conversationId(conversation))
          }
          2131362231 -> {
            val viewModel = fragment.getConversationViewModel()
            viewModel.expireConversationUseCase.enqueueExpireConversation(conversationOwnerId(conversation), conversationContactId(conversation))
          }
        }
      }
      else -> {
        val fragment = host as MessageListFragment
        // The selected message id is read once for whichever item matches; an item id matching no
        // branch does nothing.
        val messageId = fragment.getViewModel().getSelectedMessageId()
        when (id) {
          2131362229 -> {
            val useCase = fragment.getViewModel().deleteMessagesWorkerUseCase
            // The message id goes in as a one-element array under KEY_MSG_DB_IDS, the input data
            // handed to DeleteMessagesWorker.
            val ids = arrayOf(messageId)
            val pairs = arrayOf(Pair("KEY_MSG_DB_IDS", ids))
            val dataBuilder = Data.Builder()
            val pair = pairs[0]
            val key = pair.first
            dataBuilder.put(key, pair.second)
            val inputData = dataBuilder.build()
            val jobName = HashUtils.concat(messageId, "DELETE_MESSAGE_JOB_")
            val requestBuilder = OneTimeWorkRequest.Builder(DeleteMessagesWorker::class.java)
            requestBuilder.setInputData(inputData)
            val request = requestBuilder.build()
            // The unique job name is built from the message id, so with KEEP a second delete for
            // the same message is dropped while the first is still pending or running.
            useCase.workManager.beginUniqueWork(jobName, ExistingWorkPolicy.KEEP, request).enqueue()
          }
          2131362231 -> {
            // This item and the two below pass different state values to the same
            // updateMessageState call for the selected message.
            fragment.getViewModel().appendMessageStateUseCase.updateMessageState(32768, messageId)
          }
          2131362232 -> {
            fragment.getViewModel().appendMessageStateUseCase.updateMessageState(2, messageId)
          }
          2131362233 -> {
            val directions = MessageListDirections.forMessage(null, null, messageId, false, 0L, 59)
            // The directions carry the selected message id and go through the fragment's
            // NavController.
            NavigationExtensions.navigate(NavHostFragment.findNavController(fragment), directions)
          }
          2131362234 -> {
            fragment.getViewModel().appendMessageStateUseCase.updateMessageState(1, messageId)
          }
        }
      }
    }
  }

  /** The conversation's contact row (contacts._id), whose messages the delete job removes. */
  private fun conversationId(item: Any): Long = (item as ConversationItem).id

  /** The conversation's owner, the first key of the expire job. */
  private fun conversationOwnerId(item: Any): Long = (item as ConversationItem).ownerId

  /** The conversation's contact, the second key of the expire job. */
  private fun conversationContactId(item: Any): Long = (item as ConversationItem).contactId
}
