package app.dispatch

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputConnection
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment
import com.jalrorix.securemessagingplus.ui.fragments.ConversationListFragment
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel
import com.jalrorix.securemessagingplus.ui.viewmodels.ConversationViewModel
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker
import contactwork.ContactUriTask
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import navigation.MessageListDirections

/** Shared callback implementation; [kind] selects which behaviour an instance runs against [target]. */
class DispatchAdapter(val kind: Int, val target: Any?) :
        e.b_2,
        D0.z_2,
        H0.n_2,
        L0.f,
        X2.b_2, W2.h_2, Q1.a_2, E3.a_2, E3.d_2, j4.f, u0.c_2, u0.k_2 {

  constructor() : this(7, J7.b_2.d)

  override fun a(o: Any?) {
    val uri: Uri? = o as Uri?
    val instance: ContactDetailFragment = target as ContactDetailFragment
    (instance.k() as MainActivity).handleLockState(false)
    if (uri != null) {
      instance.m()?.contentResolver?.let { resolver ->
        val model: ContactsViewModel = instance.contactsViewModel
        val contact = instance.contact
        v7.w_2.m(
                m0.X_2.i(model), null, 0, ContactUriTask(resolver, uri, model, contact.id, null), 3
        )
      }
    }
  }

  override fun apply(o: Any?): Any? {
    when (this.kind) {
      14 -> {
        val cursor = o as Cursor
        val instance = target as W2.j_2

        // Each row holds a count and a transport_name, and every row is recorded as
        // MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)

            instance.q(count, S2.c_2.MESSAGE_TOO_OLD, transportName)
        }

        return null
      }
      else -> {
        // Any other kind returns the input unchanged. It throws ClassCastException if the input is
        // not an f1.q_2.
        val result: f1.q_2 = o as f1.q_2
        return result
      }
    }
  }

  override fun b(o: Any?) {
    val listener = o as r0.M
    when (this.kind) {
      25 -> listener.w(target as r0.D_2)
      26 -> listener.x(target as r0.Y_2)
      27 -> listener.o(target as t0.c_2)
      28 -> listener.w((target as y0.z_2).z.n0)
      else -> listener.p(target as r0.F_2)
    }
  }

  override fun c(o: Any?) {
    val sampleHolder = o as i1.a_2
    when (this.kind) {
      22 -> {
        val sampleStream = target as i1.h_2
        val timeUs = sampleHolder.b
        val encoded = f7.d_2.s(sampleHolder.a, sampleHolder.c)
        val sampleInternal = i1.g_2(timeUs, encoded)
        sampleStream.d.add(sampleInternal)

        val startTimeUs = sampleStream.k
        // -9223372036854775807 marks an unset start time
        if (startTimeUs == -9223372036854775807L || sampleHolder.b >= startTimeUs) {
          sampleStream.c(sampleInternal)
        }
      }
      else -> (target as k4.F_2).a(sampleHolder)
    }
  }

  override fun d(task: E3.r_2): Any? {
    // The checks run under the task's lock in a fixed order: incomplete, then cancelled, then
    // failure. An IOException failure is rethrown as it is, and any other failure is wrapped in
    // E3.g_2.
    val someResult = synchronized(task.a) {
      h3.A_2.j("Task is not yet complete", task.c)
      if (task.d) {
        throw CancellationException("Task is already canceled.")
      }
      if (IOException::class.java.isInstance(task.f)) {
        throw IOException::class.java.cast(task.f)
      }
      val failure = task.f
      if (failure != null) {
        throw E3.g_2(failure)
      }
      task.e
    }

    // A missing or null Bundle result is reported as SERVICE_NOT_AVAILABLE, the same as an
    // unrecognised response.
    val bundle = someResult as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")

    // The keys are tried in order: registration_id, then unregistered, then error. The first
    // non-null value decides the outcome.
    val registrationId = bundle.getString("registration_id")
    if (registrationId != null) {
      return registrationId
    }

    val unreg = bundle.getString("unregistered")
    if (unreg != null) {
      return unreg
    }

    val error = bundle.getString("error")
    // The error value RST is turned into INSTANCE_ID_RESET. Any other error string becomes the
    // IOException message unchanged.
    if ("RST" == error) {
      throw IOException("INSTANCE_ID_RESET")
    }
    if (error != null) {
      throw IOException(error)
    }
    // The response had none of the expected keys, so it is logged with a stack trace before
    // failing.
    Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
    throw IOException("SERVICE_NOT_AVAILABLE")
  }

  override fun e(timeUs: Long): Long {
    val instance: L0.t_2 = target as L0.t_2

    // Multiplying before dividing keeps precision. The result is clamped to the range 0 to j - 1.
    // For example, with e = 30 and timeUs = 2,500,000, the value is 75, and it becomes j - 1 if j
    // is 75 or less.
    return u0.z_2.i(
            instance.e * timeUs / 1000000L,
            0L,
            instance.j - 1
    )
  }

  override fun f(): Any? {
    when (this.kind) {
      9 -> {
        val store = target as W2.j_2
        S2.a_2.e
        val collector = h2.i(6)
        val map = HashMap<Any?, Any?>()
        val database = store.a()
        // setTransactionSuccessful is reached only if the query and mapping succeed. Otherwise
        // endTransaction in finally rolls everything back.
        database.beginTransaction()
        val metrics: S2.a_2
        try {
          metrics = W2.j_2.B(
                  database.rawQuery(
                          "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                          arrayOf<String>()
                  ),
                  U2.b_2(store, map, collector, 3)
          ) as S2.a_2
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
        return metrics
      }
      10 -> {
        val store = target as W2.j_2
        // This function deletes any events in the 'events' table that will not be uploaded
        // because they are too old.

        val currentTimeMillis = store.A.a()
        // Events with timestamp_ms before this cutoff are treated as too old to upload.
        val expiryTimestampMs = currentTimeMillis - store.C.d

        val database = store.a()
        database.beginTransaction()
        val deleted: Int
        try {
          val selectionArgs = arrayOf(expiryTimestampMs.toString())
          // Counting runs before the delete, inside the same transaction and with the same cutoff,
          // so the recorded drop counts match exactly the rows removed.
          W2.j_2.B(
                  database.rawQuery(
                          "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                          selectionArgs
                  ),
                  DispatchAdapter(14, store)
          )
          deleted = database.delete("events", "timestamp_ms < ?", selectionArgs)
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
        return deleted
      }
      11 -> {
        val instance = (target as V2.j_2).i as W2.j_2
        val database = instance.a()
        database.beginTransaction()
        try {
          // Clearing the dropped counts and stamping last_metrics_upload_ms share one transaction,
          // so they happen together or not at all.
          database.compileStatement("DELETE FROM log_event_dropped").execute()
          database
                  .compileStatement(
                          "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                                  instance.A.a())
                  .execute()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
        return null
      }
      else -> {
        val manager = target as V2.l_2
        for (event in (manager.b as W2.j_2).h(B0.a_2(28)) as Iterable<P2.i>) {
          manager.c.a(event, 1, false)
        }
        return null
      }
    }
  }

  override fun g(
          w: Int,
          array: r0.U_2,
          format: IntArray
  ): k4.b0_2 {
    val array1 = k4.I_2.s()
    for (i in 0 until array.a) {
      val rendererCapability = format[i]
      val holder = target as H0.j_2
      array1.a(
              H0.g_2(
                      w,
                      array,
                      i,
                      holder,
                      rendererCapability
              )
      )
    }
    return array1.j()
  }

  override fun h(request: Any?): Int {
    val representation: D0.m_2 = request as D0.m_2

    val representation2: r0.p_2 = target as r0.p_2

    var out = 0
    val currentProfile: String? = representation2.n
    val newProfile = representation.b
    // The result is 1 only when the profile matches and c(...) also accepts. Every other case
    // returns 0.
    if (newProfile == currentProfile || newProfile == D0.A_2.b(representation2)) {
      if (representation.c(representation2, false)) {
        out = 1
      }
    }

    return out
  }

  fun commitContent(contentInfo: M5.h_2, flags: Int, opts: Bundle?): Boolean {
    var bundle = opts
    val sdkInt = Build.VERSION.SDK_INT
    // Read permission is requested before anything is committed. If the request fails, the method
    // returns false and no content is inserted.
    if (sdkInt >= Build.VERSION_CODES.N_MR1 &&
            (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
      try {
        (contentInfo.A as W.g_2).u()
      } catch (e: Exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
        return false
      }
      val parcelable = (contentInfo.A as W.g_2).o() as Parcelable

      // The caller's opts Bundle is copied rather than modified when the extra is added.
      bundle = if (bundle == null) Bundle() else Bundle(bundle)
      bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
    }
    val info: W.g_2 = contentInfo.A as W.g_2

    val description: ClipDescription = info.b()
    val contentUri: Uri = info.q()

    val data = ClipData(description, ClipData.Item(contentUri))
    val builder: R.c_2
    if (sdkInt >= Build.VERSION_CODES.S) {
      builder = M5.h_2(data, 2)
    } else {
      val d2 = R.d_2()
      flowimpl.A = data
      flowimpl.B = 2
      builder = d2
    }
    builder.c(info.w())
    builder.b(bundle)

    // Success is reported only when R.X_2.i returns null.
    return R.X_2.i((this.target as View), builder.a()) == null
  }

  override fun j(task: E3.r_2) {
    when (this.kind) {
      17 -> {
        val intent = target as Intent
        c5.A_2.b(intent)
      }
      18 -> (target as c5.C_2).b.c(null)
      else -> {
        val future: ScheduledFuture<*> = target as ScheduledFuture<*>
        // Passing false lets a run that is already executing finish without being interrupted.
        future.cancel(false)
      }
    }
  }

  fun onMenuItemSelected(item: MenuItem) {
    val id = item.itemId
    val o = this.target
    when (this.kind) {
      2 -> {
        val fragment = o as ConversationListFragment

        val model: ConversationViewModel = fragment.getConversationViewModel()
        val prevValue = model.conversations.d()
        var msgForConvo = null as Any?
        if (prevValue != null) {
          val desiredConvo = prevValue.find { el ->
            el.id == model.selectedConversationId
          }
          msgForConvo = desiredConvo
        }
        // If the list is null or no conversation has selectedConversationId, the menu action does
        // nothing.
        if (msgForConvo == null) {
          return
        }
        when (id) {
          2131362229 -> {
            val instance = fragment.getConversationViewModel()
            instance.deleteConversation.execute(desiredConvoId(msgForConvo))
          }
          2131362231 -> {
            val instance = fragment.getConversationViewModel()
            instance.updateConversation.execute(desiredConvoThread(msgForConvo), desiredConvoTime(msgForConvo))
          }
        }
      }
      else -> {
        val fragment = o as MessageListFragment
        val instance = fragment
        val messageId = instance.getViewModel().selectedMessageId()
        when (id) {
          2131362229 -> {
            val repository = instance.getViewModel().messageRepository
            val ids = arrayOf(messageId)
            val pairs = arrayOf(R5.h_2("KEY_MSG_DB_IDS", ids))
            val dataBuilder = Y1.h_2(0)
            val pair = pairs[0]
            val key = pair.z as String
            dataBuilder.b(pair.A, key)
            val inputData = dataBuilder.a()
            val jobName = o2.a_2.j(messageId, "DELETE_MESSAGE_JOB_")
            val requestBuilder = l5.q_2(DeleteMessagesWorker::class.java)
            (requestBuilder.A as h2.p_2).e = inputData
            val request = requestBuilder.l()
            repository.workManager.a(jobName, 2, request).J()
          }
          2131362231 -> {
            instance.getViewModel().messageStatusUpdater.update(32768, messageId)
          }
          2131362232 -> {
            instance.getViewModel().messageStatusUpdater.update(2, messageId)
          }
          2131362233 -> {
            val directions = MessageListDirections.forMessage(null, null, messageId, false, 0L, 59)
            h2.f.N(a.a_2.m(fragment), directions)
          }
          2131362234 -> {
            instance.getViewModel().messageStatusUpdater.update(1, messageId)
          }
        }
      }
    }
  }

  override fun n(configuration: J6.o_2): Q1.b_2 {
    val context = target as Context
    val callback = configuration.e as E6.e_2
    val name = configuration.d as String?
    if (name == null || name.length == 0) {
      throw IllegalArgumentException(
              "Must set a non-null database name to a configuration that uses the no backup directory.")
    }
    return R1.h_2(context, name, callback, true, true)
  }
}
