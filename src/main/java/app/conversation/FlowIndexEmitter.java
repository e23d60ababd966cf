/*
 * Suspend lambda that, whenever it runs, passes the holder's current index into the holder's index
 * flow object by calling its l method. Each invoke creates a fresh instance over the same holder
 * and executes the body straight away, with the FlowCollector argument unused after the cast.
 */
package app.conversation;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FlowIndexEmitter extends SuspendLambda implements Function2 {
    public final ListStateHolder state;

    public FlowIndexEmitter(ListStateHolder listStateHolder, Continuation continuation) {
        super(2, continuation);
        this.state = listStateHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object completion) {
        FlowCollector flowCollector = (FlowCollector)obj;
        FlowIndexEmitter flowIndexEmitter = 
                    (FlowIndexEmitter)this.create((Continuation)completion, flowCollector);
        Unit unit = Unit.INSTANCE;
        // There is no suspension point here, so invokeSuspend runs to completion in this call.
        flowIndexEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new FlowIndexEmitter(this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here and the index is never published.
        kotlin.ResultKt.throwOnFailure(obj);
        // hand the current index to the holder's index flow
        ListStateHolder listStateHolder = this.state;
        x7.u_2 indexFlow = listStateHolder.indexFlow;
        indexFlow.l(new Integer(listStateHolder.index));
        return Unit.INSTANCE;
    }
}
