/*
 * A coroutine dispatcher that sends every block to the shared DefaultScheduler. Its
 * limited-parallelism views wrap this dispatcher only when the requested parallelism is below
 * MAX_POOL_SIZE.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.internal.namedOrThis
import kotlinx.coroutines.scheduling.DefaultScheduler
import kotlinx.coroutines.scheduling.MAX_POOL_SIZE
import kotlin.coroutines.CoroutineContext

internal object IoDispatcher : CoroutineDispatcher() {
    override fun limitedParallelism(
        parallelism: Int,
        name: String?,
    ): CoroutineDispatcher {
        // Invalid parallelism values are rejected here, before either branch can return a
        // dispatcher.
        parallelism.checkParallelism()
        // Parallelism at or above MAX_POOL_SIZE is handled by namedOrThis on this object instead of the base
        // class.
        if (parallelism >= MAX_POOL_SIZE) return namedOrThis(name)
        return super.limitedParallelism(parallelism, name)
    }

    override fun dispatch(
        context: CoroutineContext,
        block: Runnable,
    ) {
        // The context argument is not consulted, so every block takes the same path into the
        // scheduler whatever context it carries.
        DefaultScheduler.dispatchWithContext(block, true, false)
    }

    override fun toString(): String = "Dispatchers.IO"
}
