/*
 * Shared ViewModel base that holds a loading flag, which starts as false, and a disposable bag.
 */
package app.base

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import disposable.DisposableBag

/**
 * function: baseviewmodel中提供共同使用的变量
 */
abstract class BaseViewModel : ViewModel() {
    private val disposables =  DisposableBag()
    val loading = ObservableBoolean(false)

    override fun onCleared() {
        super.onCleared()
        // Clears the bag when the ViewModel is cleared.
        disposables.clear()
    }

}
