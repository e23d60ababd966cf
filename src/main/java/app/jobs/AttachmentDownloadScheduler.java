package app.jobs;

import android.os.Build;

import androidx.annotation.NonNull;

import com.jalrorix.securemessagingplus.workers.GetAttachmentWorker;

import java.util.LinkedHashSet;
import java.util.Set;

/** Enqueues GetAttachmentWorker jobs for message attachments. */
public final class AttachmentDownloadScheduler {

    public final Y1.C_2 workManager;
    /**
     * Built once in the constructor and reused for every download request.
     */
    public final Y1.e_2 constraints;

    public AttachmentDownloadScheduler(@NonNull Y1.C_2 workManager) {
        this.workManager = workManager;
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        Set triggers = Build.VERSION.SDK_INT >= 24 ? S5.m_2.V0(contentUriTriggers) : S5.w_2.z;
        this.constraints = new Y1.e_2(2, false, false, false, false, -1L, -1L, triggers);
    }

    public final void enqueueAttachmentDownload(long ownerId, long messageId, @NonNull String msgFolder) {
        Y1.h_2 dataBuilder = new Y1.h_2(0);
        dataBuilder.b(ownerId, "KEY_OWNER_ID");
        dataBuilder.b(messageId, "KEY_MSG_ID");
        dataBuilder.b(msgFolder, "KEY_MSG_FOLDER");
        Y1.i inputData = dataBuilder.a();

        // Named by message id only, so message 55 maps to "Attach_55" whatever the owner or
        // folder.
        String workName = "Attach_" + messageId;

        l5.q_2 requestBuilder = new l5.q_2(GetAttachmentWorker.class);
        h2.p_2 workSpec = (h2.p_2) requestBuilder.A;
        workSpec.j = constraints;
        workSpec.e = inputData;
        // Message sync also calls i(), while contact sync and per-conversation expiry do not.
        requestBuilder.i();
        Y1.v_2 request = requestBuilder.l();

        workManager.a(workName, 2, request).J();
    }
}
