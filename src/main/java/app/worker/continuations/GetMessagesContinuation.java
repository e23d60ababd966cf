package app.worker.continuations;

import X5.c_2;
import V5.d_2;
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;

// Continuation for ackMessages
public final class GetMessagesContinuation extends c_2 {
    public int flags;
    public Object result;
    public final GetMessagesWorker worker;

    public GetMessagesContinuation(GetMessagesWorker worker, d_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        flags |= Integer.MIN_VALUE;
        return worker.ackMessages(null, this);
    }
}
