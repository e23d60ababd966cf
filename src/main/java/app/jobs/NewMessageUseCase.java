/*
 * Turns one send into a WorkManager Data of eleven entries and enqueues a single
 * OneTimeWorkRequest for NewMessageWorker. No constraints are set, and it returns once the request
 * is handed over. The group flags share NewMessageWorkerKt's key with ForwardMessageUseCase.
 */
package app.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalrorix.securemessagingplus.workers.NewMessageWorker;
import com.jalrorix.securemessagingplus.workers.NewMessageWorkerKt;

/** Enqueues NewMessageWorker: one outgoing message to each recipient. */
public final class NewMessageUseCase {

    public final WorkManager workManager;

    public NewMessageUseCase(@NonNull WorkManager workManager) {
        this.workManager = workManager;
    }

    /**
     * usernames and isGroup are paired by index. attachment is the plain file's path, which the
     * worker deletes once it holds an encrypted copy.
     */
    public final void execute(long ownerId, @NonNull String[] usernames, @NonNull boolean[] isGroup, @NonNull String message,
                              @Nullable String attachment, int messageType, int options, int expireSeconds,
                              long origMsgId, long stlMsgId, int stlFormType) {
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putLong("KEY_OWNER_ID", ownerId);
        dataBuilder.putStringArray("KEY_CONTACT_USERNAME", usernames);
        dataBuilder.putBooleanArray(NewMessageWorkerKt.KEY_CONTACT_SIGNED, isGroup);
        // The full message text goes into Data. WorkManager caps a serialized Data at
        // Data.MAX_DATA_BYTES, and the text counts toward that cap together with the username
        // array.
        dataBuilder.putString("KEY_MSG", message);
        // putString accepts null, so a message with no attachment stores a null under this key.
        dataBuilder.putString("KEY_ATTACHMENT", attachment);
        dataBuilder.putInt("KEY_MSG_TYPE", messageType);
        dataBuilder.putInt("KEY_MESSAGE_OPTIONS", options);
        dataBuilder.putInt("KEY_EXPIRE_SECONDS", expireSeconds);
        // origMsgId, stlMsgId and stlFormType pass through unchanged. Nothing here checks or
        // defaults them.
        dataBuilder.putLong("KEY_ORIG_MSG_ID", origMsgId);
        dataBuilder.putLong("KEY_STL_MSG_ID", stlMsgId);
        dataBuilder.putInt("KEY_STL_FORM_TYPE", stlFormType);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(NewMessageWorker.class);
        requestBuilder.setInputData(dataBuilder.build());
        // Fire and forget: no work id is kept, so the request cannot be looked up or cancelled
        // from here.
        workManager.enqueue(requestBuilder.build());
    }
}
