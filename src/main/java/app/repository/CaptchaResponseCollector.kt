package app.repository

import api.ErrorEntityParser
import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector
import lc.c_2
import lc.e_2

class CaptchaResponseCollector(
    private val repository: MainRepository,
    private val onMessage: (String) -> Unit,
    private val collector: FlowCollector<EmptyEntity>,
) {

    suspend operator fun invoke(response: c_2<BaseEntity<EmptyEntity>>) {
        // Code and text from the parsed error let the repository either report a message or emit
        // an entity.
        e_2.b(response, ErrorEntityParser()) { error ->
            repository.dispatchCodeResult(
                code = error.code,
                errorMessage = error.error,
                onMessage = { onMessage(it) },
                onEntity = { collector.emit(it) },
            )
        }
    }
}
