package app.jobs;

import android.os.Build;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.AppendMessageStateWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Schedules message state updates as WorkManager jobs. */
public final class MessageStateScheduler {

    public final Y1.C_2 workManager;

    public MessageStateScheduler(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
    }

    /**
     * Enqueues one request for one message, named by its id.
     */
    public final void updateMessageState(int state, long messageId) {
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        Set triggers = Build.VERSION.SDK_INT >= 24 ? S5.m_2.V0(contentUriTriggers) : S5.w_2.z;
        Y1.e_2 constraints = new Y1.e_2(2, false, false, false, false, -1L, -1L, triggers);
        Y1.h_2 dataBuilder = new Y1.h_2(0);
        // The id goes in as a one-element Long array, under the same key the bulk method fills
        // with a long array.
        dataBuilder.b(new Long[]{messageId}, "KEY_MSG_DB_IDS");
        dataBuilder.b(state, "KEY_MSG_STATE");
        Y1.i inputData = dataBuilder.a();

        // For messageId 42 the name is "UPDATE_MESSAGE_JOB_42".
        String tag = "UPDATE_MESSAGE_JOB_" + messageId;

        l5.q_2 requestBuilder = new l5.q_2(AppendMessageStateWorker.class);
        h2.p_2 workSpec = (h2.p_2) requestBuilder.A;
        workSpec.j = constraints;
        workSpec.e = inputData;
        Y1.v_2 workRequest = requestBuilder.l();

        workManager.a(tag, 2, workRequest).J();
    }

    /**
     * Unlike the single-message method, these requests are enqueued without a unique name.
     */
    public final void updateMessageStates(int state, @NonNull List<Long> ids) {
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        Set triggers = Build.VERSION.SDK_INT >= 24 ? S5.m_2.V0(contentUriTriggers) : S5.w_2.z;
        // Built once and shared by the request of every chunk.
        Y1.e_2 constraints = new Y1.e_2(2, false, false, false, false, -1L, -1L, triggers);
        // Ids are sent in chunks of at most 512 per request
        for (List<Long> chunk : (ArrayList<List<Long>>) S5.m_2.l0(ids, 512)) {
            // With at most 512 ids per chunk, 1,030 ids need at least three requests.
            chunk.size();
            long[] msgIds = S5.m_2.R0(chunk);
            Y1.h_2 dataBuilder = new Y1.h_2(0);
            dataBuilder.b(msgIds, "KEY_MSG_DB_IDS");
            dataBuilder.b(state, "KEY_MSG_STATE");
            Y1.i inputData = dataBuilder.a();

            l5.q_2 requestBuilder = new l5.q_2(AppendMessageStateWorker.class);
            h2.p_2 workSpec = (h2.p_2) requestBuilder.A;
            workSpec.j = constraints;
            workSpec.e = inputData;
            Y1.v_2 workRequest = requestBuilder.l();

            List<Y1.v_2> requests = Collections.singletonList(workRequest);
            if (requests.isEmpty()) {
                throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
            }
            new Z1.l_2((Z1.s_2) workManager, requests).J();
        }
    }
}
