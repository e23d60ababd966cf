/*
 * Holds the state GetMessagesWorker.processMessages keeps across suspensions: a saved worker, four
 * message collections, id sets for folders and for deleted, seen, unread, read and pending
 * messages, two booleans, an iterator with its current MessageResponse and InsertMessage, flags
 * and the incoming value.
 */
package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.data.model.InsertMessage;
import com.jalrorix.securemessagingplus.data.network.response.MessageResponse;
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

// Coroutine scoped local references for "processMessages"
public final class GetMessagesSyncContinuation extends ContinuationImpl {
    public final GetMessagesWorker worker;
    public GetMessagesWorker savedWorker;
    public int flags;
    /**
     * invokeSuspend writes the value passed in here. It never writes the field named result.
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

    public GetMessagesSyncContinuation(GetMessagesWorker getMessagesWorker, Continuation completion) {
        super(completion);
        this.worker = getMessagesWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores into result2, so result keeps its earlier value across this resume.
        this.result2 = result;
        this.flags |= Integer.MIN_VALUE;
        // Both leading arguments are null on every resume; the remaining state travels on this
        // object.
        return worker.processMessages(null, null, this);
    }
}
