package app.repository

import api.ApiErrorMessageParser
import com.talberio.utils.CloudUtil
import lc.c_2
import lc.e_2

class ProcessSuccessFailInfo(
    private val transform: suspend (Any?) -> Any?,
    private val onResult: (String) -> Unit
) : suspend (c_2) -> Unit {
    override suspend fun invoke(response: c_2) {
        val parser = ApiErrorMessageParser()
        e_2.b(
            response,
            parser,
            SuccessFailInfoContinuation(transform, onResult)
        )
        // Reports the URL of the failed request
        CloudUtil.reportLog(response.b().i().i0().l().toString())
    }

    class SuccessFailInfoContinuation(
        private val transform: suspend (Any?) -> Any?,
        private val onResult: (String) -> Unit
    ) : suspend (String) -> Unit {
        override suspend fun invoke(errorBody: String) {
            // transform is always given null, and only then is the raw error body passed on.
            transform(null)
            onResult(errorBody)
        }
    }
}
