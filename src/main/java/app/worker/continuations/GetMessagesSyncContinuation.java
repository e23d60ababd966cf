package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import app.data.model.InsertMessage;
import com.jalrorix.securemessagingplus.data.network.response.MessageResponse;
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

// Coroutine scoped local references for "processMessages"
public final class GetMessagesSyncContinuation extends c_2 {
    public final GetMessagesWorker worker;
    public GetMessagesWorker savedWorker;
    public int flags;
    /**
     * u writes the value passed in here. It never writes the field named result.
     */
    public Object result2;
    public Object result;
    public Collection oldMessages;
    public Collection newMessages;
    public Collection updatedMessages;
    public Collection removedMessages;
    public Set folderIds;
    public Set deletedIds;
    public Set seenIds;
    public Set unreadIds;
    public Set readIds;
    public boolean isRead;
    public Set pendingIds;
    public boolean isPending;
    public Iterator iterator;
    public MessageResponse message;
    public InsertMessage entry;

    public GetMessagesSyncContinuation(GetMessagesWorker getMessagesWorker, d_2 completion) {
        super(completion);
        this.worker = getMessagesWorker;
    }

    @Override
    public final Object u(Object obj) {
        this.result2 = obj;
        // Only bit 31 is set, so flags 3 becomes 0x80000003 and reads negative before
        // processMessages receives this object.
        this.flags |= Integer.MIN_VALUE;
        return GetMessagesWorker.processMessages(worker, null, null, this);
    }
}
