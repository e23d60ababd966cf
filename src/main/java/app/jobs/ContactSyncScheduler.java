package app.jobs;

import android.os.Build;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.GetContactsWorker;

import java.util.LinkedHashSet;
import java.util.Set;

/** Schedules the GetContactsWorker as a unique WorkManager job. */
public final class ContactSyncScheduler {

    /**
     * Fixed name, so every refresh, whatever the owner, targets the same named job.
     */
    private static final String JOB_GET_CONTACTS_TAG = "RefreshContacts";
    public final Y1.C_2 workManager;

    public ContactSyncScheduler(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }

    public final void enqueueContactsRefresh(boolean replace, long ownerId) {
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        Set triggers = Build.VERSION.SDK_INT >= 24 ? S5.m_2.V0(contentUriTriggers) : S5.w_2.z;
        // Rebuilt on each call rather than kept in a field.
        Y1.e_2 constraints = new Y1.e_2(2, false, false, false, false, -1L, -1L, triggers);

        Y1.h_2 dataBuilder = new Y1.h_2(0);
        dataBuilder.b(ownerId, "KEY_OWNER_ID");
        // replace is stored under KEY_GET_CONTACTS, while groups are always requested.
        dataBuilder.b(replace, "KEY_GET_CONTACTS");
        dataBuilder.b(true, "KEY_GET_GROUPS");
        Y1.i inputData = dataBuilder.a();

        l5.q_2 requestBuilder = new l5.q_2(GetContactsWorker.class);
        h2.p_2 workSpec = (h2.p_2) requestBuilder.A;
        workSpec.j = constraints;
        workSpec.e = inputData;
        Y1.v_2 request = requestBuilder.l();

        workManager.a(JOB_GET_CONTACTS_TAG, 2, request).J();
    }
}
