package flowimpl

import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import app.conversation.SpecCollector
import filters.FilterAdapter
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Combines the flows of every controller of [source] that applies to [spec] and reports each
 * distinct combined value to [listener].
 */
class MergeFilteredFlow(
    val source: WorkConstraintsTracker,
    val spec: WorkSpec,
    val listener: OnConstraintsStateChangedListener
) {
    suspend fun invokeSuspend() {
        // Only controllers with hasConstraint(spec) contribute. When none match, an empty array
        // is combined.
        val selected = source.controllers.filter { it.hasConstraint(spec) }
        val list = selected.map { controller ->
            val adapter = FilterAdapter(controller, null)
            channelFlow(adapter)
        }
        // Kind 0 makes FlowOperator combine the selected flows.
        val combined = FlowOperator(0, list.toTypedArray())
        // Equal consecutive combined values are dropped, so the listener sees only changes.
        combined.distinctUntilChanged().collect(SpecCollector(listener, 2, spec))
    }
}
