/*
 * Runs the login screen's remote calls: each public method puts a request into a private
 * MutableLiveData, and a switchMap over it starts a liveData block on the IO dispatcher that calls
 * the repository. The exposed LiveData then forwards whatever the repository's result yields. The
 * shared loading flag is raised when a request is mapped and cleared by the repository's success
 * or error callback, and errors also show a toast. The public methods set LiveData.value, so they
 * must be called on the main thread.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.meeting.control.DataStoreUtils
import app.repository.MainRepository
import com.talberio.model.BaseList
import com.talberio.model.LoginCodeRequest
import com.talberio.model.LoginEntity
import com.talberio.model.PlatformEntity
import com.talberio.model.TicketToTokenRequest
import com.talberio.model.UserEntity
import com.talberio.model.UserMsgCodeEntity
import com.talberio.model.UserMsgCodeRequest
import com.talberio.model.UserRequest
import com.talberio.model.UserWithCodeEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class LoginViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
    private val loginRequests = MutableLiveData<UserRequest>()
    val loginLiveData: LiveData<LoginEntity> =
        loginRequests.switchMap { callReq ->
            loading.set(true)
            // switchMap drops the previous inner source when a new request arrives, so only the
            // latest request's result reaches observers. The block runs on Dispatchers.IO; the
            // loading flag is an ObservableBoolean, which may be set from any thread.
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                loading.set(true)
                val result =
                    mainRepository.login(callReq.getPhoneNum(), callReq.getUserPassword(), callReq.getSn().orEmpty(), {
                        loading.set(false)
                    }, {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    })
                // The repository result is turned into LiveData with asLiveData, and emitSource
                // forwards every value it produces to observers of loginLiveData.
                emitSource(result.asLiveData())
            }
        }
    private val loginCodeRequests = MutableLiveData<LoginCodeRequest>()
    val loginCodeLiveData: LiveData<UserWithCodeEntity> =
        loginCodeRequests.switchMap { callReq ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val result = mainRepository.loginByCode(callReq,{
                    loading.set(false)
                },{
                    loading.set(false)
                    CloudUtil.showToast(it)
                })
                emitSource(result.asLiveData())
            }
        }
    private val loginMsgRequests = MutableLiveData<UserMsgCodeRequest>()
    val loginMsgLiveData: LiveData<UserMsgCodeEntity> =
        loginMsgRequests.switchMap { callReq ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val result = mainRepository.loginByMsgCode(callReq,{
                    loading.set(false)
                },{
                    loading.set(false)
                    CloudUtil.showToast(it)
                })
                emitSource(result.asLiveData())
            }
        }
    private val ticketToTokenRequests = MutableLiveData<TicketToTokenRequest>()
    val ticketToTokenLiveData: LiveData<UserEntity> =
        ticketToTokenRequests.switchMap { callReq ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // Reads the URL that ticketToToken stored just before it set the request, so it
                // sees the value passed with that same call.
                val result = mainRepository.ticketToToken(nowUrl, callReq,{
                    loading.set(false)
                },{
                    loading.set(false)
                    CloudUtil.showToast(it)
                })
                emitSource(result.asLiveData())
            }
        }
    /**
     * Carries only a counter; the mapping below ignores the number, and each value set here starts
     * a new platform-list request.
     */
    private val platformRequests = MutableLiveData<Int>()
    val platformLiveData: LiveData<BaseList<PlatformEntity>> =
        platformRequests.switchMap { callReq ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val result = mainRepository.getPlatformListSingle({
                    loading.set(false)
                },{
                    loading.set(false)
                    // A failed platform fetch also removes the stored ticket and userId entries
                    // before the message is shown.
                    DataStoreUtils.remove("ticket")
                    DataStoreUtils.remove("userId")
                    CloudUtil.showToast(it)
                })
                emitSource(result.asLiveData())
            }
        }

    /**
     * Set by ticketToToken and read only inside the ticket-to-token block, which runs after
     * construction has finished.
     */
    private var nowUrl = ""
    private var refreshCount = 1
    
    /**
     * Raises the counter and publishes it, so the first call sends 2, the next 3, and each call
     * triggers a fresh fetch.
     */
    fun refreshPlatforms() {
        refreshCount += 1
        platformRequests.value = refreshCount
    }

    fun login(userRequest: UserRequest) {
        loginRequests.value = userRequest
    }

    fun loginWithCode(userRequest: LoginCodeRequest) {
        loginCodeRequests.value = userRequest
    }
    
    fun loginWithMsgCode(userRequest: UserMsgCodeRequest) {
        loginMsgRequests.value = userRequest
    }

    fun ticketToToken(nowUrl: String = "", request: TicketToTokenRequest) {
        // The URL is stored before the request is published, because publishing the request is
        // what starts the call that reads it.
        this.nowUrl = nowUrl
        ticketToTokenRequests.value = request
    }

}
