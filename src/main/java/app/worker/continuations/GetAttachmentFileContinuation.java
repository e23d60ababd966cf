package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.data.network.response.ContentResponse;
import com.jalrorix.securemessagingplus.data.network.response.MessageResponse;
import com.jalrorix.securemessagingplus.workers.GetAttachmentWorker;

import java.io.FileNotFoundException;

// Coroutine scoped local references for "downloadAttachment"
public final class GetAttachmentFileContinuation extends c_2 {
    public final GetAttachmentWorker worker;

    public GetAttachmentWorker savedWorker;

    public Object data;

    public MessageResponse message;

    public ContentResponse content;

    public int flags;

    public Object result;

    public String path;

    public GetAttachmentFileContinuation(GetAttachmentWorker getAttachmentWorker, d_2 completion) {
        super(completion);
        this.worker = getAttachmentWorker;
    }

    @Override
    public final Object u(Object obj) throws FileNotFoundException {
        this.result = obj;
        // Only bit 31 is set, so flags 1 becomes 0x80000001 and reads negative, with the lower
        // bits kept.
        this.flags |= Integer.MIN_VALUE;
        // This is the only call in u, so any FileNotFoundException that u throws comes from
        // downloadAttachment.
        return GetAttachmentWorker.downloadAttachment(worker, 0L, null, null, this);
    }
}
