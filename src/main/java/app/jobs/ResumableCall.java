package app.jobs;

import androidx.annotation.NonNull;

import app.session.MultiTypeHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for a suspending call on {@link MultiTypeHelper}. */
public final class ResumableCall extends ContinuationImpl {
    public int label;
    public Object result;
    public final /* synthetic */ MultiTypeHelper owner;

    public ResumableCall(MultiTypeHelper secureMessagingDelegate, Continuation continuation) {
        super(continuation);
        this.owner = secureMessagingDelegate;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters getLatestCreationDate with this same object as its
        // continuation.
        this.label |= Integer.MIN_VALUE;
        // The zero and null arguments go with the resume; the stored result travels in this
        // object.
        return owner.getLatestCreationDate(0L, 0L, null, this);
    }
}
