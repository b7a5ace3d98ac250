/*
 * Edits a file's tag name through the repository: fileEdit writes a request into a trigger, and
 * fileEditLiveData switch-maps each request into a repository flow collected on the IO dispatcher.
 * The shared loading flag is set when a request arrives and cleared by either callback.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.FileEditParentRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class FileEditViewModel constructor(private val repository: MainRepository) : BaseViewModel() {
    // 文件修改
    private val fileEditTrigger = MutableLiveData<FileEditParentRequest>()
    /**
     * This runs only while fileEditLiveData is observed, and each new request drops the previous
     * source.
     */
    val fileEditLiveData = fileEditTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val liveData = repository.editFileTagName(
                it,
                { loading.set(false) },
                {
                    loading.set(false)
                    CloudUtil.showToast(it)
                }).asLiveData()
            emitSource(liveData)
        }
    }

    fun fileEdit(it: FileEditParentRequest) {
        // Setting value must happen on the main thread, as LiveData requires.
        fileEditTrigger.value = it
    }

}
