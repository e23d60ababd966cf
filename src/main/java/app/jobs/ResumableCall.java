package app.jobs;

import androidx.annotation.NonNull;

import app.session.MultiTypeHelper;

/** Continuation state for a suspending call on {@link MultiTypeHelper}. */
public final class ResumableCall extends X5.c_2 {
    public int label;
    public Object result;
    public final /* synthetic */ MultiTypeHelper owner;

    public ResumableCall(MultiTypeHelper secureMessagingDelegate, V5.d_2 continuation) {
        super(continuation);
        this.owner = secureMessagingDelegate;
    }

    @Override
    public final Object u(@NonNull Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters secureGroups with this same object as its
        // continuation.
        this.label |= Integer.MIN_VALUE;
        // The zero and null arguments go with the resume; the stored result travels in this
        // object.
        return owner.secureGroups(0L, 0L, null, this);
    }
}
