package app.conversation;

import V5.Continuation;
import R5.Unit;
import d6.Function2;
import y7.FlowCollector;
import X5.SuspendLambda;

/**
 * Suspend lambda bound to one ListStateHolder. The count is read when the body runs, not when the
 * lambda is built, so later changes to the holder are what get passed on.
 */
public final class FlowCountEmitter extends SuspendLambda implements Function2 {
    public final ListStateHolder state;

    public FlowCountEmitter(ListStateHolder listStateHolder, Continuation continuation) {
        super(2, continuation);
        this.state = listStateHolder;
    }

    @Override // d6.Function2
    public final Object j(Object obj, Object obj2) {
        FlowCollector flowCollector = (FlowCollector)obj;
        FlowCountEmitter flowCountEmitter = 
                    (FlowCountEmitter)this.q((Continuation)obj2, flowCollector);
        Unit unit = Unit.a;
        flowCountEmitter.u(unit);
        return unit;
    }

    @Override
    public final Continuation q(Continuation continuation, Object obj) {
        return new FlowCountEmitter(this.state, continuation);
    }

    @Override
    public final Object u(Object obj) {
        Z1.u_2.p0(obj);
        // hand the current count to the holder's flow
        ListStateHolder listStateHolder = this.state;
        x7.u_2 flow = listStateHolder.flow;
        flow.l(new Integer(listStateHolder.count));
        return Unit.a;
    }
}
