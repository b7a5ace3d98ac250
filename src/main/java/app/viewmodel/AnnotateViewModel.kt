/*
 * Turns note submissions and note-list queries into LiveData results loaded from MainRepository.
 * Each public method pushes a request into a private trigger. switchMap reacts by setting the
 * shared loading flag and starting a liveData block on the IO dispatcher that forwards the
 * repository flow. The success and error callbacks clear loading and show toasts. Requests run
 * only while the exposed LiveData is observed.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.AddNoteRequest
import com.talberio.model.BaseList
import com.talberio.model.EmptyEntity
import com.talberio.model.FileNoteEntity
import com.talberio.utils.CloudUtil

class AnnotateViewModel(private val mainRepository: MainRepository):BaseViewModel(){
    private val addNoteTrigger=MutableLiveData<AddNoteRequest>()
    /**
     * switchMap drops the previous inner source, so a second submit made before the first one
     * finishes delivers only the newer result.
     */
    val addNoteLiveData:LiveData<EmptyEntity> =addNoteTrigger.switchMap{ request->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + kotlinx.coroutines.Dispatchers.IO){
            // The request!! relies on the trigger holding only non-null values, which it does
            // because submitNote passes a non-null request.
            val flow=mainRepository.addCaseFileNote(request!!,{
                loading.set(false)
                // A fixed toast is shown on success, while failures toast the message the
                // repository passes in.
                CloudUtil.showToast("提交成功")
            },{
                CloudUtil.showToast(it)
                loading.set(false)
            })
            emitSource(flow.asLiveData())
        }
    }
    private val noteListTrigger=MutableLiveData<AddNoteRequest>()
    val getNoteListLiveData:LiveData<BaseList<FileNoteEntity>> =noteListTrigger.switchMap{ request->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + kotlinx.coroutines.Dispatchers.IO){
            val flow=mainRepository.getCaseFileNoteList(request!!,{
                loading.set(false)
            },{
                loading.set(false)
                CloudUtil.showToast(it)
            })
            emitSource(flow.asLiveData())
        }
    }

    fun submitNote(requestBean: AddNoteRequest){
        // setValue has to be called on the main thread.
        addNoteTrigger.setValue(requestBean)
    }

    fun fetchNoteList(requestBean: AddNoteRequest){
        noteListTrigger.setValue(requestBean)
    }

}
