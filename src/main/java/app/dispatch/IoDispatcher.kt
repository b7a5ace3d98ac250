package app.dispatch

import ai.j0_2
import fi.n
import app.dispatch.c_2
import app.dispatch.j_2
import ye.g_2

internal object IoDispatcher : j0_2() {
    override fun B0(
        parallelism: Int,
        name: String?,
    ): j0_2 {
        n.a(parallelism)
        // Parallelism at or above j_2.d is handled by n.b on this object instead of the base
        // class.
        if (parallelism >= j_2.d) return n.b(this, name)
        return super.B0(parallelism, name)
    }

    override fun q(
        context: g_2,
        block: Runnable,
    ) {
        c_2.i.E0(block, true, false)
    }

    override fun toString(): String = "Dispatchers.IO"
}
