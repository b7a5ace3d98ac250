package flow.internal

import flow.internal.f_2
import fi.m0_2
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * A collector that runs downstream emissions in the given context without dispatching.
 */
internal class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {

    /**
     * Computed once per collector rather than once per emitted value.
     */
    private val contextHandle = m0_2.g(context)
    /**
     * Built once so every emit passes the same lambda.
     */
    private val emitBlock: suspend (T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T) {
        f_2.b(context, value, contextHandle, emitBlock)
    }
}
