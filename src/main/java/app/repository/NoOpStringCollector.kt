/*
 * A FlowCollector of strings that drops every value it is given.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

internal object NoOpStringCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {}
}
