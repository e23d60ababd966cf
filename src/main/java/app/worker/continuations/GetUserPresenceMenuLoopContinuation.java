package app.worker.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.jalrorix.securemessagingplus.workers.GetUserPresenceMenuWorker;

import java.util.ArrayList;

// Coroutine scoped local references for "updatePresenceMenu"
public final class GetUserPresenceMenuLoopContinuation extends ContinuationImpl {
    public GetUserPresenceMenuWorker savedWorker;
    /**
     * menuItems is a field, and invokeSuspend never resets it, so it keeps its last stored value.
     */
    public ArrayList menuItems;
    public int flags;
    public Object result;
    public final GetUserPresenceMenuWorker worker;

    public GetUserPresenceMenuLoopContinuation(GetUserPresenceMenuWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only bit 31, so 1 becomes 0x80000001.
        this.flags |= Integer.MIN_VALUE;
        return GetUserPresenceMenuWorker.updatePresenceMenu(worker, 0L, null, this);
    }
}
