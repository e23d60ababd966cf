package app.conversation;

import V5.Continuation;
import R5.Unit;
import d6.Function2;
import y7.FlowCollector;
import X5.SuspendLambda;

/**
 * Suspend lambda bound to one ListStateHolder. The index is read when the body runs, not when the
 * lambda is built, so later changes to the holder are what get passed on.
 */
public final class FlowIndexEmitter extends SuspendLambda implements Function2 {
    public final ListStateHolder state;

    public FlowIndexEmitter(ListStateHolder listStateHolder, Continuation continuation) {
        super(2, continuation);
        this.state = listStateHolder;
    }

    @Override // d6.Function2
    public final Object j(Object obj, Object obj2) {
        FlowCollector flowCollector = (FlowCollector)obj;
        FlowIndexEmitter flowIndexEmitter = 
                    (FlowIndexEmitter)this.q((Continuation)obj2, flowCollector);
        Unit unit = Unit.a;
        flowIndexEmitter.u(unit);
        return unit;
    }

    @Override
    public final Continuation q(Continuation continuation, Object obj) {
        return new FlowIndexEmitter(this.state, continuation);
    }

    @Override
    public final Object u(Object obj) {
        Z1.u_2.p0(obj);
        // hand the current index to the holder's index flow
        ListStateHolder listStateHolder = this.state;
        x7.u_2 indexFlow = listStateHolder.indexFlow;
        indexFlow.l(new Integer(listStateHolder.index));
        return Unit.a;
    }
}
