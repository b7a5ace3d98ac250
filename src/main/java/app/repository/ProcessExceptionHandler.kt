package app.repository

import app.util2.toErrorEntity
import com.talberio.utils.CloudUtil
import lc.d_2

class ProcessExceptionHandler(
    private val onError: (String) -> Unit
) : suspend (d_2) -> Unit {
    override suspend fun invoke(failure: d_2) {
        // The failing URL is logged and reported before onError gets the parsed message.
        sk.a_2.a.m("exceptionUrl = ${failure.b()}")
        CloudUtil.reportLog(failure.b())
        val error = failure.a().toErrorEntity().error
        onError(error)
    }
}
