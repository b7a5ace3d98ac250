/*
 * Checks for an app update at a given url, passing each emitted AppUpdateEntity to block and
 * handing onFail to the repository. The collect runs in viewModelScope, so it stops when the
 * ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.AppUpdateEntity
import kotlinx.coroutines.launch

/**
 * @description: 版本检测
 */
class SplashViewModel(private val mainRepository: MainRepository) :
    BaseViewModel() {

    fun checkAppUpdate(
        url: String,
        block: (AppUpdateEntity) -> Unit,
        onFail: () -> Unit
    ) {
        viewModelScope.launch {
            mainRepository.updateApp(
                url,
                onFail
            ).collect {
                block.invoke(it)
            }
        }
    }
}
