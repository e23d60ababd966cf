/*
 * Holds the state GetAttachmentWorker.downloadAttachment keeps across suspensions: a saved worker,
 * a data object, a MessageResponse, a ContentResponse and a path string, plus flags and the last
 * result.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.data.network.response.ContentResponse;
import com.jalrorix.securemessagingplus.data.network.response.MessageResponse;
import com.jalrorix.securemessagingplus.workers.GetAttachmentWorker;

// Coroutine scoped local references for "downloadAttachment"
public final class GetAttachmentFileContinuation extends ContinuationImpl {
    public final GetAttachmentWorker worker;

    /**
     * Kept apart from worker; invokeSuspend reads only worker.
     */
    public GetAttachmentWorker savedWorker;

    public Object data;

    public MessageResponse message;

    public ContentResponse content;

    public int flags;

    public Object result;

    /**
     * Never set in this class, so it keeps whatever value it was last given.
     */
    public String path;

    public GetAttachmentFileContinuation(GetAttachmentWorker getAttachmentWorker, Continuation completion) {
        super(completion);
        this.worker = getAttachmentWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 before the call and leaves the other flag bits as they were.
        this.flags |= Integer.MIN_VALUE;
        // This is the only call in invokeSuspend, so any exception it throws comes from
        // downloadAttachment.
        return worker.downloadAttachment(worker, 0L, null, null, this);
    }
}
