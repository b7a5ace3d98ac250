/*
 * Requests the indictment for a URL on the view-model scope and hands each value the repository
 * flow emits to the callback, until the flow ends or the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import com.talberio.model.IndictmentEntity
import app.base.BaseViewModel
import app.repository.MainRepository
import kotlinx.coroutines.launch

class IndictmentViewModel(
    private val mainRepository: MainRepository
) : BaseViewModel() {

    fun getIndictment(url: String, block: (IndictmentEntity) -> Unit) {
        viewModelScope.launch {
            val indictment = mainRepository.getIndictment(url)
            indictment.collect{
                block.invoke(it)
            }
        }
    }

}
