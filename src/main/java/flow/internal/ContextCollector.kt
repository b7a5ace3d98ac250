package flow.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Wraps a continuation under another context, forwarding its resumption
 * and exposing the wrapped continuation as the caller frame.
 */
internal class ContextCollector<T>(
    private val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

    /**
     * Lets stack-frame walkers continue into the wrapped continuation; null when that continuation
     * is not a stack frame itself.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)

    /**
     * Returning null means this wrapper adds no frame of its own to recovered stack traces.
     */
    override fun getStackTraceElement(): StackTraceElement? = null
}
