package app.jobs;

import android.os.Build;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Schedules the {@link GetMessagesWorker} as a unique WorkManager job.
 */
public final class MessageSyncScheduler {

    public final Y1.C_2 workManager;

    public MessageSyncScheduler(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }

    /**
     * ScheduledTask calls this with playTone true and resync false.
     */
    public final void enqueueMessageSync(long ownerId, boolean playTone, boolean resync) {
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        Set triggers = Build.VERSION.SDK_INT >= 24 ? S5.m_2.V0(contentUriTriggers) : S5.w_2.z;
        Y1.e_2 constraints = new Y1.e_2(2, false, false, false, false, -1L, -1L, triggers);

        Y1.h_2 dataBuilder = new Y1.h_2(0);
        dataBuilder.b(ownerId, "KEY_OWNER_ID");
        // Filter options are fixed at 131 for every sync and cannot be set by callers.
        dataBuilder.b(131, "KEY_FILTER_OPTIONS");
        dataBuilder.b(playTone, "KEY_PLAY_TONE");
        dataBuilder.b(resync, "KEY_RSYNC");
        Y1.i inputData = dataBuilder.a();

        l5.q_2 requestBuilder = new l5.q_2(GetMessagesWorker.class);
        h2.p_2 workSpec = (h2.p_2) requestBuilder.A;
        workSpec.j = constraints;
        workSpec.e = inputData;
        requestBuilder.i();
        Y1.v_2 request = requestBuilder.l();

        // One fixed name for all owners, so syncs for different owners share "GET_MESSAGES_JOB".
        workManager.a("GET_MESSAGES_JOB", 2, request).J();
    }
}
