package app.repository

import api.ErrorEntityParser
import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector
import lc.b
import lc.c_2

class ConfirmCaptchaCollector(
    private val repository: MainRepository,
    private val onError: (String) -> Unit,
    private val flowCollector: FlowCollector<EmptyEntity>
) {

    /**
     * A new ErrorEntityParser and CaptchaErrorHandler are built on every call. The handler gets
     * the constructor's flow collector, not this argument.
     */
    suspend operator fun invoke(collector: c_2<BaseEntity<EmptyEntity>>) {
        b(
            collector,
            ErrorEntityParser(),
            CaptchaErrorHandler(
                repository = repository,
                error = onError,
                collector = flowCollector
            )
        )
    }
}
