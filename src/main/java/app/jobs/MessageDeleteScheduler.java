package app.jobs;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;

/** Enqueues the DeleteMessagesWorker for a contact. */
public final class MessageDeleteScheduler {

    public final Y1.C_2 workManager;

    public MessageDeleteScheduler(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }

    public final void enqueueDelete(long contactId) {
        Y1.h_2 dataBuilder = new Y1.h_2(0);
        dataBuilder.b(contactId, "KEY_CONTACT_DB_ID");
        Y1.i inputData = dataBuilder.a();
        // For contactId 7 the name is "DELETE_MESSAGE_JOB_7", one name per contact.
        String workName = "DELETE_MESSAGE_JOB_" + contactId;

        // No constraints are set on this request, unlike the other schedulers.
        l5.q_2 requestBuilder = new l5.q_2(DeleteMessagesWorker.class);
        ((h2.p_2) requestBuilder.A).e = inputData;
        Y1.v_2 request = requestBuilder.l();

        workManager.a(workName, 2, request).J();
    }
}
