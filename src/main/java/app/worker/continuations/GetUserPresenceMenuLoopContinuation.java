package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.GetUserPresenceMenuWorker;

import java.util.ArrayList;

// Coroutine scoped local references for "updatePresenceMenu"
public final class GetUserPresenceMenuLoopContinuation extends c_2 {
    public GetUserPresenceMenuWorker savedWorker;
    /**
     * menuItems is a field, and u never resets it, so it keeps its last stored value.
     */
    public ArrayList menuItems;
    public int flags;
    public Object result;
    public final GetUserPresenceMenuWorker worker;

    public GetUserPresenceMenuLoopContinuation(GetUserPresenceMenuWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object obj) {
        this.result = obj;
        // Sets only bit 31, so 1 becomes 0x80000001.
        this.flags |= Integer.MIN_VALUE;
        return GetUserPresenceMenuWorker.updatePresenceMenu(worker, 0L, null, this);
    }
}
