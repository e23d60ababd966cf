package flowimpl

import app.conversation.SpecCollector
import filters.FilterAdapter
import filters.FilterPredicate
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import sources.TypedSource
import specs.FilterSpec

/**
 * Combines the flows of every predicate of [source] that applies to [spec] and reports each
 * distinct combined value to [listener].
 */
class MergeFilteredFlow(
    val source: TypedSource,
    val spec: FilterSpec,
    val listener: SpecListener
) {
    suspend fun invokeSuspend() {
        // Only predicates whose matches(spec) is true contribute. When none match, an empty array
        // is combined.
        @Suppress("UNCHECKED_CAST")
        val selected = (source.items as Iterable<FilterPredicate>).filter { it.matches(spec) }
        val list = selected.map { predicate ->
            val adapter = FilterAdapter(predicate, null)
            channelFlow(adapter)
        }
        // Kind 0 makes FlowOperator combine the selected flows.
        val fl = FlowOperator(0, list.toTypedArray())
        // Equal consecutive combined values are dropped, so the listener sees only changes.
        fl.distinctUntilChanged().collect(SpecCollector(listener, 2, spec))
    }
}
