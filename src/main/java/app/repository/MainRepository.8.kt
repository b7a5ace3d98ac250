package app.repository

import api.RemoteRepository
import com.talberio.model.AppUpdateEntity
import com.talberio.model.BaseList
import com.talberio.model.BaseStreamConfig
import com.talberio.model.EmptyEntity
import com.talberio.model.FeedBackNotifyRequest
import com.talberio.model.IdCardUpdateRequest
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.MyTrialInfosRequest
import com.talberio.model.QrCodeLoginRequest
import com.talberio.model.TypeCodeEntity
import com.talberio.model.TypeCodesRequest
import com.talberio.utils.blankj.AppContext
import com.exqoo.court.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import lc.c
import lc.d
import lc.e
import app.meeting.control.DataStoreUtils

class MainRepository(
    private val api: RemoteRepository,
    private val store: ji.a_2,
    private val maxRetries: Int
) {
    private var initialized = false

    suspend fun updateApp(
        host: String,
        updateApp: () -> Unit
    ) =
        flow<AppUpdateEntity> {
            val response = api.getAppUpdate(host)
            emit(response)
        }.flowOn(Dispatchers.IO).catch {
            updateApp()
        }

    /**
     * The flow is cold: the request runs on Dispatchers.IO only when collected, and an item is
     * emitted only through the callback given to processSuccessFail.
     */
    suspend fun getTrialInfos(
        request: MyTrialInfosRequest,
        onError: () -> Unit,
        showError: (String?) -> Unit,
    ) = flow<BaseList<LawCaseItemEntity>> {
        val response = api.listMyTrialInfos(request)
        processSuccessFail(response, onError, showError, {
            emit(it)
        })
    }.flowOn(Dispatchers.IO)

    suspend fun updateIdCardInfo(
        request: IdCardUpdateRequest,
        onError: () -> Unit,
        showError: (String?) -> Unit,
    )=flow<EmptyEntity> {
        val response = api.updateIdCard("https://user-central.service.example/api/sso/updateIdCardAndName", request)
        processSuccessFail(response, onError, showError, {
            emit(it)
        })
    }.flowOn(Dispatchers.IO)

    /**
     * This collects the flow itself. onSuccess runs only on a successful type-code response, and
     * on the caller's context, because flowOn shifts only upstream work. Exceptions are dropped by
     * the empty catch, so onSuccess never runs then.
     */
    suspend fun getTypeCodeList(onSuccess: (List<TypeCodeEntity>) -> Unit) {
        flow<List<TypeCodeEntity>> {
            val url =
                DataStoreUtils.readValue("finalBaseUrl", "").toString() + "/api/dictionary/v1/queryDictionaryListByCondition"
            val codes = AppContext.getApp().resources.getStringArray(R.array.query_type_codes)
            val response = api.getTypeCodes(url, TypeCodesRequest( codes.toList()))
            val url2 =
                DataStoreUtils.readValue("finalBaseUrl", "").toString() + "/api/trial/v1/groups5people"
            // This runs before the success check, so it happens even when the type-code request
            // fails.
            fetchGroupRoleList(url2)
            if (response.isSuccess()) {
                emit(response.data)
            }
        }.onStart {
        }.flowOn(Dispatchers.IO).catch {
        }.collect {
            onSuccess(it)
        }
    }

    suspend fun updateNotifyBehavior(
        request: FeedBackNotifyRequest,
        onError: () -> Unit,
        showError: (String?) -> Unit,
    ) = flow<EmptyEntity> {
        val response =
            api.notifyFeedBack(request)

        processSuccessFail(response,
            onError,
            showError,
            { emit(it) })

    }.flowOn(Dispatchers.IO)


    suspend fun getVideoStreamConfig(
        showError: () -> Unit,
        showError2: (String?) -> Unit,
    ) = flow<BaseStreamConfig> {
        val response = api.getStreamConfig()
        processSuccessFail(response, showError, showError2, {
            emit(it)
        })
    }.flowOn(Dispatchers.IO)



    suspend fun updateQrStatus(request: QrCodeLoginRequest,
                       showError: () -> Unit,
                       showError2: (String?) -> Unit,
    )=flow<EmptyEntity> {
        val response =
            api.loginByQrCode(request)

        processSuccessFail(response, showError, showError2, {
            emit(it)
        })
    }.flowOn(Dispatchers.IO)



    /**
     * Unlike getVideoStreamConfig, thrown exceptions end the flow silently here. Both non-emitting
     * outcomes pass a string to showError.
     */
    suspend fun getVideoStreamConfigException(
        showError: (String?) -> Unit,
    )=flow<BaseStreamConfig> {
        val response = api.getStreamConfig()
        response.e {
            emit(it)
        }.c {
            showError(it.toString())
        }.d {
            showError(it.toString())
        }

    }.flowOn(Dispatchers.IO).catch {
        //获取异常
    }

}
