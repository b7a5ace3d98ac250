/*
 * Turns chat actions into repository calls exposed as LiveData. Each public request method posts a
 * request object into a private MutableLiveData, and a switchMap on it starts a liveData block on
 * the IO dispatcher that forwards the repository's flow. Only loading the chat history changes the
 * shared loading flag, and load and send failures show a toast.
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
import com.talberio.model.BaseList
import com.talberio.model.EmptyEntity
import com.talberio.model.GetChatRequest
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.TrailRecordRequest
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class MeetingChatViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
  
  
  
  private val chatRequest = MutableLiveData<TrailRecordRequest>()
  /**
   * switchMap stops observing the previous source when a new request arrives, so observers only
   * see results for the latest request. Loading is set before the block starts and cleared by
   * either the success or the error callback.
   */
  val chatLiveData: LiveData<BaseList<XMSBaseData<Any>>> = chatRequest.switchMap {
    loading.set(true)
    liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
      emitSource(
          mainRepository.getChatMessage(
              request = it,
              { loading.set(false) },
              { msg ->
                CloudUtil.showToast(msg)
                loading.set(false)
              })
              .asLiveData()
      )
    }
  }
  
  private val sendChatRequest = MutableLiveData<GetChatRequest>()
  val sendChatLiveData: LiveData<EmptyEntity> = sendChatRequest.switchMap {
    liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
      emitSource(
          mainRepository.sendChatMessage(
              request = it, { }, { msg ->
            CloudUtil.showToast(msg)
          })
              .asLiveData()
      )
    }
  }
  private val msgReadRequest = MutableLiveData<PreviewSendAddressRequest>()
  /**
   * Both callbacks are empty, so read-receipt failures show nothing to the user.
   */
  val msgReadLiveData: LiveData<EmptyEntity?> = msgReadRequest.switchMap {
    liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
      emitSource(
          mainRepository.msgRead(
              request = it, { }, {
          }).asLiveData()
      )
    }
  }
  
  /**
   * postValue accepts calls from any thread, but if several posts land before the main thread
   * runs, only the last request is loaded.
   */
  fun requestChat(request: TrailRecordRequest) {
    chatRequest.postValue(request)
  }
  fun requestMsgRead(request: PreviewSendAddressRequest) {
    msgReadRequest.postValue(request)
  }
  fun requestSendChat(request: GetChatRequest) {
    sendChatRequest.postValue(request)
    
  }
}
