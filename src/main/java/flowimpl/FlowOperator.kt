package flowimpl

import app.conversation.CombineFunction
import app.conversation.FlowBuffer
import flowinternal.CombineFlowCollector
import flowinternal.CombineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.flow
import specs.startUndispatched

/**
 * Flow whose behaviour is chosen by [operationKind]: 0 combines the flows held in [payload],
 * 1 emits each element of the array held in [payload], 2 emits [payload] itself and any
 * other kind runs [payload] as a flow builder block.
 */
class FlowOperator(val operationKind: Int, val payload: Any?) : Flow<Any?> {

    /**
     * With no arguments, collecting emits SharingCommand.START once and then completes.
     */
    constructor() : this(2, SharingCommand.START)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (operationKind) {
            // The payload must be an array of flows. A wrong type fails when collect runs, not
            // when the operator is built.
            0 -> {
                // Combine
                @Suppress("UNCHECKED_CAST")
                val sources = payload as Array<Flow<Any?>>
                val transform = CombineFunction(22, sources)
                val buffer = FlowBuffer(3, null, 1)
                val combineBlock = CombineFlowCollector(sources, transform, buffer, collector, null)
                // Runs the combining block in its own scope and suspends until it is done
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val scope = CombineScope(continuation, continuation.context)
                    val result = startUndispatched(scope, scope, combineBlock)
                    // COROUTINE_SUSPENDED must be passed back as is so collect suspends until the
                    // continuation resumes. Any other result means the block finished without
                    // suspending.
                    if (result === COROUTINE_SUSPENDED) result else Unit
                }
            }
            1 -> {
                // Emit each element of the array
                @Suppress("UNCHECKED_CAST")
                val items = payload as Array<Any?>
                // Elements are emitted in array order, each waiting for the collector. An empty
                // array completes without emitting.
                items.forEach { collector.emit(it) }
            }
            // The payload is emitted even when it is null.
            2 -> {
                // Single value
                collector.emit(payload)
            }
            else -> {
                // Flow builder block, run against a safe collector
                @Suppress("UNCHECKED_CAST")
                val block = payload as suspend FlowCollector<Any?>.() -> Unit
                // Wrapping the block in flow() checks that emissions keep the collector's context
                // and that exceptions are not swallowed.
                flow(block).collect(collector)
            }
        }
    }
}
