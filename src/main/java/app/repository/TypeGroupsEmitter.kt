/*
 * Emits the given list to the collector when invoked; unlike the other emitters, null is not
 * accepted.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

class TypeGroupsEmitter(
    private val collector: FlowCollector<List<Any>>
) {
    suspend operator fun invoke(groups: List<Any>) = collector.emit(groups)
}
