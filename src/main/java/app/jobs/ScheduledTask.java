package app.jobs;

import android.os.Build;

import app.session.MultiTypeHelper;

import com.jalrorix.securemessagingplus.workers.CleanupDatabaseWorker;
import com.jalrorix.securemessagingplus.workers.ExpireMessagesWorker;
import com.jalrorix.securemessagingplus.workers.GetUserPresenceWorker;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Runnable that enqueues one of the owner scheduler's periodic jobs, chosen by {@code kind}. */
public final class ScheduledTask implements Runnable {
    /**
     * Selects the job: 0 expire, 1 cleanup, 2 contacts, 3 messages, and any other value the
     * presence job.
     */
    public final int kind;
    public final JobScheduler owner;

    public ScheduledTask(JobScheduler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each run only enqueues a request, so the executor thread is free again right after.
        switch (kind) {
            case 0 -> {
                l5.q_2 requestBuilder = new l5.q_2(ExpireMessagesWorker.class);
                requestBuilder.i();
                Y1.v_2 request = requestBuilder.l();
                List<Y1.v_2> requests = Collections.singletonList(request);
                // Every run reuses the name "EXPIRE_JOB", so repeated runs address one named job
                // instead of new names.
                new Z1.l_2((Z1.s_2) owner.workManager, "EXPIRE_JOB", 2, requests).J();
            }
            case 1 -> {
                l5.q_2 requestBuilder = new l5.q_2(CleanupDatabaseWorker.class);
                requestBuilder.i();
                Y1.v_2 request = requestBuilder.l();
                List<Y1.v_2> requests = Collections.singletonList(request);
                new Z1.l_2((Z1.s_2) owner.workManager, "DB_CLEANUP_JOB", 2, requests).J();
            }
            // The true here reaches the worker as KEY_GET_CONTACTS.
            case 2 -> owner.contactJobs.enqueueContactsRefresh(true, owner.ownerId);
            // Passes playTone true and resync false.
            case 3 -> owner.messageJobs.enqueueMessageSync(owner.ownerId, true, false);
            default -> {
                // Read at each run, so a later change to owner.ownerId reaches the next request;
                // it is -1 until assigned.
                long ownerId = owner.ownerId;
                MultiTypeHelper presenceQueue = owner.presenceQueue;
                // Constraints without content URI triggers
                LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
                // The set is built only on API 24 and later; older devices get S5.w_2.z instead.
                Set triggers = Build.VERSION.SDK_INT >= 24 ? S5.m_2.V0(contentUriTriggers) : S5.w_2.z;
                Y1.e_2 constraints = new Y1.e_2(2, false, false, false, false, -1L, -1L, triggers);
                Y1.h_2 dataBuilder = new Y1.h_2(0);
                dataBuilder.b(ownerId, "KEY_OWNER_ID");
                Y1.i inputData = dataBuilder.a();
                l5.q_2 requestBuilder = new l5.q_2(GetUserPresenceWorker.class);
                h2.p_2 workSpec = (h2.p_2) requestBuilder.A;
                workSpec.j = constraints;
                workSpec.e = inputData;
                requestBuilder.i();
                // Unlike the other kinds, this goes through presenceQueue.target under
                // "GET_PRESENCE_JOB", not through owner.workManager.
                Y1.v_2 request = requestBuilder.l();
                ((Y1.C_2) presenceQueue.target).a("GET_PRESENCE_JOB", 2, request).J();
            }
        }
    }
}
