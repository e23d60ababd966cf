package app.jobs;

import android.os.Build;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.ExpireConversationWorker;

import java.util.LinkedHashSet;
import java.util.Set;

/** Schedules per-conversation expiry as unique WorkManager jobs. */
public final class ConversationExpiryScheduler {

    public final Y1.C_2 workManager;
    /**
     * Built once in the constructor and shared by every request this scheduler enqueues.
     */
    public final Y1.e_2 constraints;

    public ConversationExpiryScheduler(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        Set triggers = Build.VERSION.SDK_INT >= 24 ? S5.m_2.V0(contentUriTriggers) : S5.w_2.z;
        this.constraints = new Y1.e_2(2, false, false, false, false, -1L, -1L, triggers);
    }

    public final void enqueueExpireConversation(long ownerId, long contactId) {

        Y1.h_2 dataBuilder = new Y1.h_2(0);
        dataBuilder.b(ownerId, "KEY_OWNER_ID");
        dataBuilder.b(contactId, "KEY_CONTACT_ID");
        Y1.i inputData = dataBuilder.a();

        l5.q_2 requestBuilder = new l5.q_2(ExpireConversationWorker.class);
        h2.p_2 workSpec = (h2.p_2) requestBuilder.A;
        workSpec.j = constraints;
        workSpec.e = inputData;
        Y1.v_2 request = requestBuilder.l();

        // For owner 3 and contact 9 the name is "EXPIRE_JOB_3_9"; the separator keeps owner 1
        // contact 23 apart from owner 12 contact 3.
        String workName = "EXPIRE_JOB_" + ownerId + "_" + contactId;

        // Passes 4 here where the other schedulers pass 2.
        workManager.a(workName, 4, request).J();
    }
}
