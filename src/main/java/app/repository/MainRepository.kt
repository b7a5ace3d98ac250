/*
 * Turns calls to one remote service into Kotlin flows. Most methods send one request, or a short
 * chain of requests, and split the answer three ways: data to emit, callbacks for start or
 * success, and error text. Most of them pass the answer to processSuccessFail or
 * processSuccessFailInfo. Answers with code 30001 lead to showUploadDialog, and its mutex keeps
 * that update check to one run at a time. Password calls first fetch a public key, then replace
 * the password in the request with its Base64 RSA ciphertext. The login methods chain the salt,
 * login, module and dictionary calls with flatMapConcat. They store finalBaseUrl, platFormId and
 * device values in DataStoreUtils, and clear them when an early step fails.
 */
package app.repository

import android.text.TextUtils
import android.util.Base64
import api.RemoteRepository
import app.meeting.control.DataStoreUtils
import app.util2.toErrorEntity
import com.cxm.picture.lib.entity.LocalMedia
import com.exqoo.court.R
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import com.talberio.model.AddNoteRequest
import com.talberio.model.AddressListRequest
import com.talberio.model.AliTokenEntity
import com.talberio.model.AliTokenRequest
import com.talberio.model.AliVerifyTokenEntity
import com.talberio.model.AliVerifyTokenRequest
import com.talberio.model.AppUpdateEntity
import com.talberio.model.BaseEntity
import com.talberio.model.BaseList
import com.talberio.model.BaseStreamConfig
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.CaptchaRequest
import com.talberio.model.CaseDetailEntity
import com.talberio.model.CaseDetailRequest
import com.talberio.model.CaseFileUploaderRequest
import com.talberio.model.CaseTrailZipEntity
import com.talberio.model.CaseTrialExceptionAbilityEntity
import com.talberio.model.ChangePhoneRequest
import com.talberio.model.CheckPasswordRequest
import com.talberio.model.CloseMicroPhoneRequest
import com.talberio.model.CourtDisciplineEntity
import com.talberio.model.DefaultAddressRequest
import com.talberio.model.DiffRecordRequest
import com.talberio.model.DiffRecordResponse
import com.talberio.model.DiffWitnessRequest
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.EmptyRequest
import com.talberio.model.EvidenceEntity
import com.talberio.model.ExceptionAbilityRequest
import com.talberio.model.ExceptionBehaviorListRequest
import com.talberio.model.ExitTrialRequest
import com.talberio.model.FaceVerifyRequest
import com.talberio.model.FeedBackNotifyRequest
import com.talberio.model.FileEditParentRequest
import com.talberio.model.FileGroupEntity
import com.talberio.model.FileItemEntity
import com.talberio.model.FileListRequest
import com.talberio.model.FileLogRequest
import com.talberio.model.FileNoteEntity
import com.talberio.model.ForgetPasswordRequest
import com.talberio.model.GetChatRequest
import com.talberio.model.GmsPassConfig
import com.talberio.model.GmsTokenEntity
import com.talberio.model.GmsTokenRequest
import com.talberio.model.GuaranteeEntity
import com.talberio.model.GuaranteeGetRequest
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.GuaranteeRequest
import com.talberio.model.HasTerminalEntity
import com.talberio.model.HasTerminalRequest
import com.talberio.model.HelpCenterEntity
import com.talberio.model.HelpCenterRequest
import com.talberio.model.IdCardCheckRequest
import com.talberio.model.IdCardUpdateRequest
import com.talberio.model.IndictmentEntity
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialEntity
import com.talberio.model.JoinTrialRequest
import com.talberio.model.JudgeCloseMicroPhoneRequest
import com.talberio.model.LawCalendarRequest
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.LawCaseListRequest
import com.talberio.model.LocationRequest
import com.talberio.model.LoginCodeRequest
import com.talberio.model.LoginEntity
import com.talberio.model.MatchVersionRequest
import com.talberio.model.ModuleList
import com.talberio.model.MsgCountEntity
import com.talberio.model.MyCaseListEntity
import com.talberio.model.MyCaseListRequest
import com.talberio.model.MyEvidenceListRequest
import com.talberio.model.MyNotifyEntity
import com.talberio.model.MyTrialInfoEntity
import com.talberio.model.MyTrialInfosRequest
import com.talberio.model.MyTrialRequest
import com.talberio.model.ParticipantHadSignatureEntity
import com.talberio.model.ParticipantHadSignatureRequest
import com.talberio.model.PlatFormRequest
import com.talberio.model.PlatformEntity
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.PublicKey
import com.talberio.model.QrCodeLoginRequest
import com.talberio.model.QueryTrialRequest
import com.talberio.model.RegisterRequest
import com.talberio.model.ResetPasswordRequest
import com.talberio.model.ReuseGuaranteeSignRequest
import com.talberio.model.SaltEntity
import com.talberio.model.SaveGpsRequest
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.model.SaveSendAddressEntity
import com.talberio.model.SaveSendAddressNewRequest
import com.talberio.model.SaveSendAddressRequest
import com.talberio.model.SetPasswordRequest
import com.talberio.model.SetUpInfoEntity
import com.talberio.model.SignDataInfo
import com.talberio.model.SignTypeDataInfo
import com.talberio.model.TicketToTokenRequest
import com.talberio.model.TrailRecordInfoEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrailRecordSignRequest
import com.talberio.model.TrialAddressRequest
import com.talberio.model.TrialDetailInfoEntity
import com.talberio.model.TrialInfoRequest
import com.talberio.model.TrialParticipantRecordRequest
import com.talberio.model.TrialWitnessStateEntity
import com.talberio.model.TypeCodeEntity
import com.talberio.model.TypeCodesRequest
import com.talberio.model.UploadFileInfoEntity
import com.talberio.model.UploadParentRequest
import com.talberio.model.UserEntity
import com.talberio.model.UserFolderInfo
import com.talberio.model.UserMsgCodeEntity
import com.talberio.model.UserMsgCodeRequest
import com.talberio.model.UserWithCodeEntity
import com.talberio.model.UserWithCodeTicketEntity
import com.talberio.model.VerifyCaptchaRequest
import com.talberio.model.WaitingRoomEntity
import com.talberio.model.WitnessRecordNewEntity
import com.talberio.model.WitnessRequest
import com.talberio.model.WitnessSignStatusEntity
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.talberio.utils.blankj.ToastUtils

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import com.squareup.moshi.Moshi
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import upload.UploadFile

/**
 * Every request goes through cloudService. moshi is used only to read map parameters into request
 * objects, and getMoshi also hands it out.
 */
class MainRepository(private val cloudService: api.RemoteRepository, private val moshi: Moshi) : BaseRepository() {

    // One RemoteRepository serves every call; the code reaches it under these names too.
    internal val cloudClient: RemoteRepository get() = cloudService
    private val api: RemoteRepository get() = cloudService
    private val client: RemoteRepository get() = cloudService
    private val remoteRepository: RemoteRepository get() = cloudService
    internal val apiService: RemoteRepository get() = cloudService
    @JvmName("cloudClientOf") // its property's getter/setter holds the plain JVM name
    internal fun getCloudClient(): RemoteRepository = cloudService
    /**
     * Gives other code the same Moshi instance that toRequest uses to read request maps.
     */
    internal fun getMoshi(): Moshi = moshi

    /**
     * Written by setSignedIn, and set to true for each user that ticketToToken emits. This class
     * writes it nowhere else.
     */
    private var initialized = false
    private val maxRetries = 0
    /**
     * Guards showUploadDialog so that one update check runs at a time. While it is held,
     * showUploadDialog returns at once instead of queuing a second check.
     */
    private val mutex = Mutex()
    private var supportCaptchaVoice = false

    /**
     * 案件 交易码登录 登入
     */
    fun loginByCode(code: LoginCodeRequest, onError: (String?) -> Unit): Flow<UserWithCodeTicketEntity?> {
        // SaltAction runs only when the flow is collected, and it switches to IO on its own. This
        // chain has no flowOn, so later stages run in the collector's context unless the caller
        // adds one, as the three-argument loginByCode does.
        return flow { emit(SaltAction()) }
            .flatMapConcat { saltResult ->
                flow<SaltEntity?> {
                    // On a failed salt answer the inner flow emits nothing. flatMapConcat then
                    // passes nothing on, so the login request below is never sent; only the three
                    // stored keys are cleared and onError gets the message.
                    if (saltResult.isSuccess) {
                        emit(saltResult.data)
                    } else {
                        DataStoreUtils.removeValue("platFormId")
                        DataStoreUtils.removeValue("finalBaseUrlType")
                        DataStoreUtils.removeValue("finalBaseUrl")
                        onError(saltResult.message)
                    }
                }
            }
            .flatMapConcat { salt ->
                val temp = DataStoreUtils.readValue("finalBaseUrlType", "")
                // This runs once per salt value. The salt may be null when a successful answer has
                // no data, and then the string template below writes the word null. A device id is
                // generated only when none is stored under DeviceIdNew, and it is not written back
                // here. The generator gets the stored finalBaseUrlType, or "40" when that is
                // empty.
                var deviceId = DataStoreUtils.readValue("DeviceIdNew", "")
                if (TextUtils.isEmpty(deviceId)){
                    deviceId = CloudUtil.generateDeviceId(if (TextUtils.isEmpty(temp)) "40" else temp)
                }
                // The sign is the MD5 hex of salt, device id and trial code in this fixed
                // key=value order. For example, salt s1, device d1 and code 123 give the text
                // salt=s1&sn=d1&trialcode=123. A null digest is sent as an empty string.
                val signMd5 = CloudUtil.getMd5Hex("salt=${salt?.saltStr}&sn=$deviceId&trialcode=${code.trialCode}")
                val paras = LoginCodeRequest(code.trialCode,deviceId,salt?.saltStr)
                // The request is sent here, while the transform runs, not when the inner flow
                // below is collected. The inner flow only decides what to emit from the finished
                // result.
                val result = cloudService.loginByCode("https://auth.service.example/api/sso/loginByTrialCodeForApp",paras,signMd5?:"")
                flow<UserWithCodeTicketEntity?> {
                    if (result.isSuccess) {
                        DataStoreUtils.putValue("finalBaseUrl", result.data?.getInterfaceAddress())
                        DataStoreUtils.putValue("platFormId", result.data?.getPlatformId())
                        // 等待保存的地址生效后再下发
                        delay(100L)
                        emit(result.data)
                    } else {
                        // A 401 also triggers handleLoginInvalid. Every failure code, 401
                        // included, then clears the same three keys as a failed salt step and
                        // reports the server message.
                        if (result.code == 401) {
                            handleLoginInvalid()
                        }
                        DataStoreUtils.removeValue("platFormId")
                        DataStoreUtils.removeValue("finalBaseUrlType")
                        DataStoreUtils.removeValue("finalBaseUrl")
                        onError(result.message)
                    }
                }
            }
    }

    /**
     * 盐值获取
     */
    suspend fun SaltAction():BaseEntity<SaltEntity>{
        // This runs on IO whatever the caller's dispatcher. The device model name loses every
        // underscore and then its outer blanks before it goes into the header, so " Model_X1 "
        // becomes "ModelX1".
        return withContext(Dispatchers.IO){
            val name = DataStoreUtils.deviceName.replace("_", "").trim()
            val requestHeader: MutableMap<String, String?> = HashMap()
            requestHeader["Client-Device-Model-Name"] = name
            cloudService.getAppCodeByAccount("api/sso/slat?s",requestHeader)
        }
    }

    fun checkPassword(params: Map<String, Any?>, onError: (String?) -> Unit): Flow<Any> {
        // toRequest reads params into the request class the service method takes. A value Moshi
        // cannot read throws inside the flow, and the catch below handles it like a network
        // failure.
        return flow<Any> {
            executeResponse(cloudService.checkPassword(params.toRequest())) { emit(it) }
        }.catch {
            // catch sees only failures thrown upstream, including any thrown inside
            // executeResponse, and the flow then completes without emitting. Error code 30001
            // starts the update check before the message reaches onError.
            val errorEntity = it.toErrorEntity()
            val msg = errorEntity.error
            val errorCode = errorEntity.code
            if (errorCode != null) {
                if (errorCode == 30001) showUploadDialog()
            }
            onError(msg)
        }
    }

    fun updateApp(params: Map<String, Any?>, onError: () -> Unit): Flow<AppUpdateEntity> {
        return flow<AppUpdateEntity> {
            // Fetches the upgrade description from a fixed address. Any thrown failure ends the
            // flow and calls onError, which gets no message.
            emit(cloudService.getVersionInfo("https://user-central.service.example/appUpgrade/update_info.json"))
        }.catch {
            onError()
        }
    }

    /**
     * As in the other map-taking overloads here, the map becomes a typed request inside the flow.
     * There is no catch, so a conversion or network failure reaches the collector as an exception.
     */
    fun updateIdCardInfo(params: Map<String, Any?>): Flow<EmptyEntity> {
        return flow {
            executeResponse(cloudService.updateIdCard("https://user-central.service.example/api/sso/updateIdCardAndName", params.toRequest())) { emit(it) }
        }
    }

    fun confirmAliFaceToken(params: Map<String, Any?>): Flow<AliVerifyTokenEntity> {
        return flow {
            executeResponse(cloudService.verifyAliToken("https://sso.service.example/api/sso/recognition/getResult", params.toRequest())) { emit(it) }
        }
    }

    fun queryTrial(params: Map<String, Any?>): Flow<JoinTrialEntity> {
        return flow {
            executeResponse(cloudService.queryTrialUserDeviceStatus(params.toRequest())) { emit(it) }
        }
    }

    fun getGmsPassConfigApi(params: Map<String, Any?>): Flow<GmsPassConfig> {
        return flow {
            executeResponse(cloudService.getPaasConfig()) { emit(it) }
        }
    }

    fun getTrialInfos(params: Map<String, Any?>): Flow<BaseList<LawCaseItemEntity>> {
        return flow {
            executeResponse(cloudService.getMyLawList(params.toRequest())) { emit(it) }
        }
    }

    fun queryExceptionBehaviorList(params: Map<String, Any?>): Flow<BaseList<BehaviorExceptionEntity>> {
        return flow {
            // Sends the request read from the map to saveParticipantBehaviorException and emits
            // the list it answers with.
            executeResponse(cloudService.saveParticipantBehaviorException(params.toRequest())) { emit(it) }
        }
    }


    private val defaultCount = 1

    // Code 102077 is passed on as an empty entity with both flags set instead of a failure message
    internal suspend fun handleFailCode(
        code: Int,
        message: String,
        onFail: (msg: String) -> Unit,
        onSuccess: suspend (data: EmptyEntity) -> Unit
    ) {
        // 102077 is not passed on as a failure message. onFail still runs first, but with an empty
        // string; then onSuccess gets a new EmptyEntity with notRegister set, and the method
        // returns before the plain onFail(message) path.
        if (code == 102077) {
            onFail("")
            val entity = EmptyEntity()
            entity.notRegister = true
            onSuccess(entity)
            return
        }
        onFail(message)
    }

    /**
     * Handles one answer of the service: data of a successful answer goes to [onEmit] after
     * [onSuccess]; the special codes (place occupied, joined, trial closed, upgrade) follow
     * ProcessSuccessFailInfoHandler; an error answer and an exception reach [onError] with the
     * message the server or the failure gives.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> processSuccessFail(
        response: ApiResponse<BaseEntity<T>>,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        onEmit: suspend (T) -> Unit
    ) {
        // Each branch builds a fresh handler and invokes it with the sandwich response scope. The
        // cast to T is unchecked and erased at runtime, so a body of the wrong class fails only
        // where the collector uses it.
        response.suspendOnSuccess {
            ProcessSuccessFailInfoHandler({ onEmit(it as T) }, onSuccess, { onError(it.orEmpty()) }, this@MainRepository)(this)
        }.suspendOnError {
            ProcessSuccessFailInfo({ onEmit(it as T) }, onError)(this)
        }.suspendOnException {
            ProcessExceptionHandler(onError)(this)
        }
    }

    /** The same handling for a service method that answers with a plain BaseEntity. */
    suspend fun <T> processSuccessFail(
        response: BaseEntity<T>,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        onEmit: suspend (T) -> Unit
    ) = processSuccessFail(ApiResponse.Success(retrofit2.Response.success(response)), onSuccess, onError, onEmit)

    /** A request given as a map of its JSON keys, read into the request class the service takes. */
    private inline fun <reified R> Map<String, Any?>.toRequest(): R = moshi.adapter(R::class.java).fromJsonValue(this)!!

    /** The collector of a flow of T, for a helper that hands on the possibly empty data of an answer. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> FlowCollector<T>.orNull(): FlowCollector<T?> = this as FlowCollector<T?>

    /** Starts the upgrade check that a 30001 answer asks for. */
    suspend fun runShowUploadDialog() = showUploadDialog()

    /**
     * Handles the answer inline instead of through handler objects. onStart runs only after a
     * successful body, just before onSuccess gets the data. That data may be null and is cast
     * unchecked to T, and the callers here take a nullable parameter. A failed body with code
     * 30001 starts the update check first. HTTP errors report sandwich's message() text, and
     * exceptions report their message or an empty string.
     */
    internal suspend fun <T> processSuccessFailInfo(
        response: ApiResponse<BaseEntity<T>>,
        onStart: () -> Unit,
        onFail: (msg: String) -> Unit,
        onSuccess: suspend (data: T) -> Unit
    ) {
        response.suspendOnSuccess {
            if (data.isSuccess) {
                onStart()
                @Suppress("UNCHECKED_CAST")
                onSuccess(data.data as T)
            } else {
                if (data.isCode30001) {
                    showUploadDialog()
                }
                onFail(data.message.orEmpty())
            }
        }.suspendOnError {
            onFail(message())
        }.suspendOnException {
            onFail(message.orEmpty())
        }
    }

    /**
     * The caller suspends until the request ends. A failed answer is ignored and an exception is
     * only printed, so callers continue whatever the outcome. The empty string is emitted only to
     * give the flow a value to collect.
     */
    internal suspend fun getGroupRoleList(token: String?) {
        flow {
            cloudClient.getGroupType(token.orEmpty()).suspendOnSuccess {
                GroupRoleSyncCollector()(this)
            }
            emit("")
        }.flowOn(Dispatchers.IO)
            .catch { e ->

                e.printStackTrace()
            }.collect { }
    }

    suspend fun showUploadDialog() {
        // The isLocked test and withLock are separate steps. A caller that arrives while a check
        // runs returns at once, but two callers that arrive together both pass the test and run
        // one after the other.
        if (mutex.isLocked) return
        mutex.withLock {
            // Resolves to the String overload of updateApp, whose own catch already swallows fetch
            // failures. The result goes to AppUpdateCollector inside the lock.
            updateApp(
                "https://user-central.service.example/appUpgrade/update_info.json",
                {})
                .catch { e ->
                    e.printStackTrace()
                }
                .collect(AppUpdateCollector(this@MainRepository))
        }
    }

    suspend fun fileListGroup(
        param: FileListRequest,
        onStart: () -> Unit,
        onFail: (msg: String) -> Unit
    ) = flow {
        // processSuccessFailInfo emits from inside the flow builder, so a failed answer emits
        // nothing and only onFail reports it. The emitted list may be null.
        cloudClient.getFileGroupList(param).also {

            processSuccessFailInfo(response = it, onStart = onStart, onFail = onFail) { data: BaseList<FileGroupEntity>? ->

                emit(data)
            }
        }
    }.flowOn(Dispatchers.IO)

    suspend fun forgetPassword(
        param: ForgetPasswordRequest,
        onStart: () -> Unit,
        onFail: (msg: String) -> Unit
    ) = flow {

        // The public key is fetched first and the new password is encrypted with it. Every early
        // failure ends the flow through return@flow without emitting.
        val keyRsa = cloudClient.getPublicKey("https://user-central.service.example/api/sso/getPublicKey")
        if (!keyRsa.isSuccess) {

            // A 30001 answer starts the update check. Any other failure is logged with the stored
            // base URL plus the path. Both then pass the server message to onFail.
            if (keyRsa.isCode30001) {

                showUploadDialog()

                onFail(keyRsa.message.orEmpty())
            } else {

                CloudUtil.reportLog("${DataStoreUtils.readStringValue("finalBaseUrl", "")}api/user/v2/getPublicKey")

                onFail(keyRsa.message.orEmpty())
            }
            return@flow
        }
        val key = keyRsa.data?.publicKey
        // param is changed in place: newPassword becomes the no-wrap Base64 of the RSA ciphertext
        // of its UTF-8 bytes. Passing the same object again would therefore encrypt the
        // ciphertext.
        param.newPassword = Base64.encodeToString(
            CloudUtil.rsaEncrypt(param.newPassword.toByteArray(), Base64.decode(key, Base64.DEFAULT)),
            Base64.NO_WRAP
        )
        cloudClient.resetPassword("https://user-central.service.example/api/sso/changePasswordForget", param).also {
            // Here onStart runs before the data is emitted, while register and resetPassword emit
            // first and call onStart afterwards.
            if (it.isSuccess) {
                onStart()
                emit(it.data)
            }
            else {

                CloudUtil.reportLog("${DataStoreUtils.readStringValue("finalBaseUrl", "")}api/user/v2/changePasswordForget")

                onFail(it.message.orEmpty())
            }
        }
    }.flowOn(Dispatchers.IO)
        .catch { e ->
            e.printStackTrace()
            // Any exception thrown upstream ends here with the same fixed no-network text, whether
            // it came from the network or from decoding the key; the exception itself is only
            // printed.
            onFail("无网络")
        }

    suspend fun openOrCloseJudgeVoice(
        param: JudgeCloseMicroPhoneRequest,
        onStart: () -> Unit,
        onFail: (msg: String) -> Unit
    ) = flow {
        cloudClient.controlAudioVideo(param).also {

            processSuccessFailInfo(response = it, onStart = onStart, onFail = onFail) { data: EmptyEntity? ->

                emit(data)
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The address string, which may be null, is wrapped in an AddressListRequest. A successful
     * answer emits its list, which may also be null.
     */
    suspend fun getSendAddressDetails(address: String?, onStart: () -> Unit, onFail: (msg: String) -> Unit) = flow {
        cloudClient.queryAddressList(AddressListRequest(address)).also {

            processSuccessFailInfo(response = it, onStart = onStart, onFail = onFail) { data: BaseList<SaveSendAddressDetailNewEntity>? ->

                emit(data)
            }
        }
    }.flowOn(Dispatchers.IO)


    suspend fun openOrCloseVoice(
        request: CloseMicroPhoneRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity> = flow {
        // By position, onFail fills processSuccessFail's onSuccess slot and onError fills its
        // onError slot. The methods below that take both an onFail and an onError follow the same
        // pattern.
        val response = api.confirmSign(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getAliFaceToken(
        request: AliTokenRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<AliTokenEntity> = flow {
        // Requests the face token from a fixed address. As in the other single-call methods here,
        // what is emitted is whatever processSuccessFail hands to onEmit.
        val response = api.getAliToken("https://user-central.service.example/api/sso/recognition/getToken", request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getCaseFileNoteList(
        request: AddNoteRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<FileNoteEntity>> = flow {
        val response = api.getNotes(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun queryByTypeGroups(
        request: CaseFileUploaderRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<List<Any>> = flow {
        val response = api.uploadCaseFile(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getChatMessage(
        request: TrailRecordRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<XMSBaseData<Any>>> = flow {
        val response = api.getTrailMessages(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun queryExceptionBehaviorDetail(
        request: String,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BehaviorExceptionEntity> = flow {
        val response = api.getBehaviorExceptionInfo(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getDiffRecord(
        request: DiffRecordRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<DiffRecordResponse>> = flow {
        val response = api.saveDocPageRecord(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun queryExceptionBehaviorList(
        request: ExceptionBehaviorListRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<BehaviorExceptionEntity>> = flow {
        // This overload sends the request object as given, while the map overload first reads a
        // map into a request.
        val response = api.saveParticipantBehaviorException(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)


    suspend fun getDirFileInfos(request: FileListRequest,
        onStart: () -> Unit,
        onError:(String)->Unit

        ): Flow<BaseList<UserFolderInfo>> = flow<BaseList<UserFolderInfo>> {
        val response = client.getFolderList(request)
        processSuccessFail(response,onStart,onError){ value ->
            emit(value)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun queryTrial(request: QueryTrialRequest,
        onStart: () -> Unit,
        onError:(String)->Unit

    ): Flow<JoinTrialEntity> = flow<JoinTrialEntity> {
        val response = client.queryTrialUserDeviceStatus(request)
        processSuccessFail(response,onStart,onError){ value ->
            emit(value)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getGmsPassConfigApi(
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<GmsPassConfig> = flow<GmsPassConfig> {
        val response = client.getPaasConfig()
        processSuccessFail(response, onStart, onError) { value ->
            emit(value as GmsPassConfig)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun register(
        request: RegisterRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<Any?> = flow<Any?> {
        // 获取公钥
        val url = "https://user-central.service.example/api/sso/getPublicKey"
        // The key answer is treated as carrying possibly null data, so a missing key shows up only
        // later, in the decode and encrypt step.
        val pubKeyEntity = client.getPublicKey(url) as BaseEntity<PublicKey?>
        if (pubKeyEntity.isSuccess) {
            val pubKey = pubKeyEntity.data
            // 公钥加密密码
            val encryptPsw = Base64.encodeToString(
                CloudUtil.rsaEncrypt(request.password.toByteArray(), Base64.decode(pubKey?.publicKey, Base64.DEFAULT)),
                Base64.NO_WRAP
            )
            // request.password is overwritten with the ciphertext before the register call, so the
            // caller's object no longer holds the plain password afterwards.
            request.password = encryptPsw
            val response = client.register("https://user-central.service.example/api/sso/register",request)
            // A failed registration is logged with the stored base URL and the register path. On
            // success the data is emitted first and onStart is called after.
            if (!response.isSuccess) {
                CloudUtil.reportLog(DataStoreUtils.readData("finalBaseUrl", "").toString() + "api/sso/register")
                onError(response.message.orEmpty())
            } else {
                emit(response.data)
                onStart()
            }
        }else{
            // A failed key answer never reaches registration. Code 30001 starts the update check
            // and any other code is logged under the key path; both report the server message.
            if (pubKeyEntity.isCode30001){
                runShowUploadDialog()
                onError(pubKeyEntity.message.orEmpty())
            }else {
                CloudUtil.reportLog(DataStoreUtils.readData("finalBaseUrl", "").toString() + "api/sso/getPublicKey")
                onError(pubKeyEntity.message.orEmpty())
            }
        }
    }.flowOn(Dispatchers.IO).catch {cause->
        RegisterErrorHandler { message ->
            onError(message)
        }.invoke(this,cause)
    }

    suspend fun getGmsToken(request: GmsTokenRequest,
        onStart: () -> Unit,
        onError:(String)->Unit
    ) = flow<GmsTokenEntity> {
        val response = client.getGmsConfig(request)
        processSuccessFail(response,onStart,onError){ value ->
            emit(value)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun resetPassword(forAccount:Boolean,request: ResetPasswordRequest,
        onStart: () -> Unit,
        onError:(String)->Unit
    ) = flow<EmptyEntity?> {
        val url = "https://user-central.service.example/api/sso/changePassword"
        val pubKeyEntity = client.getPublicKey("https://user-central.service.example/api/sso/getPublicKey") as BaseEntity<PublicKey?>
        if (pubKeyEntity.isSuccess) {
            val pubKey = pubKeyEntity.data
            // 公钥加密密码
            val encryptPsw = Base64.encodeToString(
                CloudUtil.rsaEncrypt(request.newPassword.toByteArray(), Base64.decode(pubKey?.publicKey, Base64.DEFAULT)),
                Base64.NO_WRAP
            )
            request.newPassword = encryptPsw
            // forAccount picks the endpoint: false calls changePassword with its own path, and
            // true sends to the fixed address in url. Both get the same encrypted request, and the
            // key comes from the same fixed address either way.
            val response = if (!forAccount){
                client.changePassword(request)
            }else{
                client.changePasswordWithAppCode(url,request)
            }
            if (!response.isSuccess) {
                // Failures of either endpoint are logged under the same changePassword path.
                CloudUtil.reportLog(DataStoreUtils.readData("finalBaseUrl", "").toString() + "api/sso/changePassword")
                onError(response.message.orEmpty())
            } else {
                emit(response.data)
                onStart()
            }
        }else{
            if (pubKeyEntity.isCode30001){
                runShowUploadDialog()
                onError(pubKeyEntity.message.orEmpty())
            }else {
                CloudUtil.reportLog(DataStoreUtils.readData("finalBaseUrl", "").toString() + "api/user/v2/getPublicKey")
                onError(pubKeyEntity.message.orEmpty())
            }
        }
    }.flowOn(Dispatchers.IO).catch {cause->
        ResetPasswordErrorHandler(cause) {
            onError(it)
        }
    }

    suspend fun reuseGuaranteeSign(request: ReuseGuaranteeSignRequest,
        onStart: () -> Unit,
        onError:(String)->Unit
    ) = flow<EmptyEntity?> {
        // A null message from the helper becomes "-1" before it reaches onError. The helper gets
        // this flow's collector to emit into.
        reuseGuaranteeSignFlow(this@MainRepository, request, onStart, { onError(it ?: "-1") }, this)
    }.flowOn(Dispatchers.IO)


    suspend fun getIndictment(indictmentId: String): Flow<IndictmentEntity> {
        return flow {
            // The indictment body is emitted as returned, without processSuccessFail, so no
            // callback runs on success. Thrown failures go to IndictmentErrorHandler.
            val response = api.queryIndictment(indictmentId)
            emit(response)
        }.flowOn(Dispatchers.IO).catch(IndictmentErrorHandler()::invoke)
    }

    suspend fun saveGps(
        saveGpsRequest: SaveGpsRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<EmptyEntity> {
        return flow {
            val response = api.saveGps(saveGpsRequest)
            processSuccessFail(response, onStart, onFail, SaveGpsCollector(this)::invoke)
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getLawCalendar(
        lawCalendarRequest: LawCalendarRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<BaseList<LawCaseItemEntity>> {
        // flow takes the fetcher's invoke as its builder block. The fetcher therefore runs with
        // this flow's collector as receiver each time the flow is collected.
        return flow(
            LawCalendarFetcher(lawCalendarRequest, this, onStart, onFail)::invoke
        ).flowOn(Dispatchers.IO)
    }

    suspend fun saveGuarantee(
        request: GuaranteeRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<GuaranteeEntity> {
        return flow {
            val response = api.saveGuarantee(request)
            // saveGuaranteeContinuation gets the collector and the data; whether anything is
            // emitted is up to it.
            processSuccessFail(response, onStart, onFail, { saveGuaranteeContinuation(this, it) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getLawCaseList(
        lawCalendarRequest: LawCaseListRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<BaseList<LawCaseItemEntity>> {
        // The flow comes from LawCaseListContinuation.api(), which runs when this method is
        // called, and flowOn is then applied to that flow. The service itself is passed in,
        // besides this repository.
        return (
            LawCaseListContinuation(lawCalendarRequest, this, cloudService, onStart, onFail).api()
        ).flowOn(Dispatchers.IO)
    }

    //获取案件文件列表
    suspend fun getLawCaseFileList(
        fileListRequest: FileListRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<BaseList<FileItemEntity>> {
        return flow {
            val response = api.getFolderFileList(fileListRequest)
            processSuccessFail(response, onStart, onFail, { lawCaseFileListContinuation(this, it) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun saveSendAddressInfo(
        request: SaveSendAddressRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<SaveSendAddressEntity> {
        return flow {
            val response = api.saveSendAddress(request)
            processSuccessFail(
                response,
                onStart,
                onFail,
                SaveSendAddressContinuation(this)::api
            )
        }.flowOn(Dispatchers.IO)
    }

    suspend fun saveSendAddressInfoNew(
        request: SaveSendAddressNewRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<SaveSendAddressDetailNewEntity> {
        return flow {
            val response = api.saveSendAddressNew(request)
            processSuccessFail(
                response,
                onStart,
                onFail,
                SaveSendAddressEmitter(this)::invoke
            )
        }.flowOn(Dispatchers.IO)
    }

    //我的案件
    suspend fun getMyCaseList(myCaseListRequest: MyCaseListRequest, onStart: () -> Unit, onFail: (String) -> Unit): Flow<BaseList<MyCaseListEntity>> {
        return flow(
            MyCaseListFlow(myCaseListRequest, this, onStart, onFail)::invoke
        ).flowOn(Dispatchers.IO)
    }

    suspend fun uploadParent(saveSignRequest: UploadParentRequest, onStart: () -> Unit, onFail: (String) -> Unit): Flow<EmptyEntity> {
        return flow(SaveSignFlow(saveSignRequest, this, onStart, onFail)::invoke
        ).flowOn(Dispatchers.IO)
    }

    //我的庭审活动
    suspend fun getMyTrialList(myCaseListRequest: MyTrialRequest, onStart: () -> Unit, onFail: (String) -> Unit): Flow<BaseList<MyTrialInfoEntity>> {
        return flow {
            // The trial list is requested from a fixed absolute address, not from a path on the
            // stored base URL.
            val response = api.getMyTrialList("https://sso.example/api/sso/trialInfo//myTrialInfo", myCaseListRequest)
            processSuccessFail(response, onStart, onFail, { MyTrialListContinuation(this, it) })
        }.flowOn(Dispatchers.IO)
    }

    //查询当事人是否已签名
    suspend fun selectTrialParticipantHadSignature(request: ParticipantHadSignatureRequest, onStart: () -> Unit, onFail: (String) -> Unit): Flow<ParticipantHadSignatureEntity> {
        return flow {
            val response = api.getParticipantHadSignature(request)
            processSuccessFail(response, onStart, onFail, { TrialParticipantSignatureContinuation(this, it) })
        }.flowOn(Dispatchers.IO)
    }

    // Holds the flows that call the remote API for platform lists, testimony, send addresses,
    // setup info, witness sign status, court discipline and captcha sending. Each flow runs on
    // the IO dispatcher and emits the successful result through processSuccessFail.

    // ─── platform list ─────────────────────────────────────────────────────────

    suspend fun getPlatformListSingle(
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<BaseList<PlatformEntity>> = flow {
        // The stored userId, or an empty string, selects whose platform list is fetched from the
        // fixed address.
        val response = cloudClient.getPlatFormList(
            "https://user-central.platform.example/api/sso/platform/manage/platformList",
            PlatFormRequest(DataStoreUtils.readStringData("userId", "")),
        )
        processSuccessFail(response, onDone, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    // ─── diff witness / transcript ─────────────────────────────────────────────

    suspend fun selectTrialTestimony(
        request: DiffWitnessRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<BaseList<DiffRecordResponse>> = flow {
        val response = cloudClient.getDiffRecords(request)
        processSuccessFail(response, onDone, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    // ─── send address ──────────────────────────────────────────────────────────

    suspend fun getPreViewSendAddress(
        previewSendAddressRequest: PreviewSendAddressRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<SaveSendAddressEntity> = flow {
        val resp = cloudClient.previewSendAddress(previewSendAddressRequest)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── trial participant record ──────────────────────────────────────────────

    suspend fun selectTrialParticipantRecord(
        request: TrialParticipantRecordRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<TrailRecordInfoEntity> = flow {
        val resp = cloudClient.saveParticipantRecord(request)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── setup info ────────────────────────────────────────────────────────────

    suspend fun getSetupInfo(
        trialId: String,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<SetUpInfoEntity> = flow {
        val resp = cloudClient.getTrialSetupInfo(trialId)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── witness sign status ───────────────────────────────────────────────────

    suspend fun selectTrialWitneesSignStatus(
        request: GuaranteeGetRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<WitnessSignStatusEntity> = flow {
        val resp = cloudClient.getWitnessSignStatus(request)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── court discipline template ─────────────────────────────────────────────

    suspend fun getTemplateByTrialId(
        request: TrailRecordRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<CourtDisciplineEntity> = flow {
        val resp = cloudClient.getCourtDiscipline(request)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── captcha ───────────────────────────────────────────────────────────────

    suspend fun sendChangePhoneVerifyCode(
        request: CaptchaRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<EmptyEntity> = flow {
        val resp = cloudClient.checkCode(request)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // Loads trial details, chat, trial records, sign data and trial addresses, and sets the password.

    suspend fun getTrailDetail(
        request: TrialInfoRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): Flow<CaseTrailZipEntity> {
        // combine collects all three source flows at once, so the three requests run concurrently.
        // It emits only after each source has emitted once. A source that fails only calls onError
        // and emits nothing, so no result is produced and onRetry is not called.
        val caseDetailFlow = flow<CaseDetailEntity> {
            val response = api.getCaseDetail(CaseDetailRequest(request.caseId))
            // data!! throws when a successful answer has no data. The exception ends the combined
            // flow and goes to TrailDetailErrorHandler.
            if (response.isSuccess) emit(response.data!!)
            else if (!response.isCode30001) {
                // Failures other than 30001 are logged under the case-info path. Code 30001 starts
                // the update check instead of logging.
                CloudUtil.reportLog(DataStoreUtils.readValuePre("finalBaseUrl", "").toString() + "api/case/info/getCase")
                onError(response.message.orEmpty())
            }
            else {
                runShowUploadDialog()
                onError(response.message.orEmpty())
            }
        }

        // Trial information for the same request, zipped with the case detail below
        val trialInfoFlow = flow {
            val response = api.getTrialDetail(request)
            // A failed trial-detail answer is neither logged nor checked for 30001. A successful
            // answer with null data emits null, which still counts as a value for combine.
            if (response.isSuccess) emit(response.data?.list)
            else onError(response.message.orEmpty())
        }

        val personListFlow = flow<List<TrialDetailInfoEntity>?> {
            val response = api.getCasePersonList(request)
            if (response.isSuccess) {
                val data = response.data
                // Only the participant list inside the answer is passed on, and it may be null.
                emit(data?.partyTrialParticipantVos)
            }
            else if (!response.isCode30001) {
                CloudUtil.reportLog(DataStoreUtils.readValuePre("finalBaseUrl", "").toString() + "api/case/participant/list")
                onError(response.message.orEmpty())
            }
            else {
                runShowUploadDialog()
                onError(response.message.orEmpty())
            }
        }
        val caseAndTrialFlow = caseDetailFlow.combine(trialInfoFlow) { caseDetail, trialInfo ->
            Pair(caseDetail, trialInfo)
        }
        // Each source emits at most once, so onRetry runs once, when all three succeed, just
        // before the zipped entity is built. Suppose the case and trial answers succeed but the
        // person list gets 30001: that gives one update check, one onError and no onRetry.
        val combined = caseAndTrialFlow.combine(personListFlow) { caseAndTrial, personList ->
            onRetry()
            CaseTrailZipEntity(caseAndTrial.first, caseAndTrial.second, personList)
        }

        return combined.flowOn(Dispatchers.IO)
            .catch(TrailDetailErrorHandler(onError)) // root error handle
    }

    suspend fun sendChatMessage(
        request: GetChatRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): Flow<EmptyEntity> = flow<EmptyEntity> {
        val response = api.getChat(request)
        processSuccessFail(response, onRetry, onError) { data -> emit(data) }
    }.flowOn(Dispatchers.IO)

    suspend fun getTrailRecord(
        request: TrailRecordRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): Flow<TrailRecordInfoEntity> = flow<TrailRecordInfoEntity> {
        val response = api.getTrailRecordInfo(request)
        processSuccessFail(response, onRetry, onError) { data ->
            emit(data)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun setPassword(
        password: String, onFinish: () -> Unit, onError: (String) -> Unit,
    ): Flow<EmptyEntity> =
        flow<PublicKey> {
                // The key is fetched first. A failed answer emits nothing, so the flatMapConcat
                // stage and the setPassword request never run.
                val result = api.getPublicKey("https://user-central.example/api/sso/getPublicKey")
                // data!! throws on a successful answer without data, and SetPasswordErrorHandler
                // receives that exception.
                if (result.isSuccess) emit(result.data!!)
                else if (!result.isCode30001) {
                    onError(result.message.orEmpty())
                }
                else {
                    runShowUploadDialog()
                    onError(result.message.orEmpty())
                }
            }.flatMapConcat { publicKey ->
            flow<EmptyEntity> {
                // The password is RSA-encrypted with the decoded key and sent as no-wrap Base64,
                // together with the stored userId or an empty string.
                val response = api.setPassword(SetPasswordRequest(DataStoreUtils.readStringData("userId", ""), Base64.encodeToString(CloudUtil.rsaEncrypt(password.toByteArray(), Base64.decode(publicKey.publicKey, Base64.DEFAULT)), Base64.NO_WRAP)))
                processSuccessFail(response, onFinish, onError) { data -> emit(data) }
            }
        }.flowOn(Dispatchers.IO,
    ).catch { SetPasswordErrorHandler { onError(it.orEmpty()) }(this, it) }

    suspend fun getTrailSignInfo(
        request: TrailRecordSignRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): Flow<BaseList<SignDataInfo>> = flow<BaseList<SignDataInfo>> {
        val response = api.getSignData(request)
        processSuccessFail(response, onRetry, onError) { data ->
            emit(data)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Sets the same flag that ticketToToken sets to true for each user it emits.
     */
    fun setSignedIn(signedIn: Boolean) {
        initialized = signedIn
    }

    suspend fun getTrailSignInfoNew(
        request: TrailRecordSignRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): Flow<BaseList<SignTypeDataInfo>> = flow<BaseList<SignTypeDataInfo>> {
        val response = api.getSignTypeData(request)
        processSuccessFail(response, onRetry, onError) { data ->
            emit(data)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getTrialAddress(
        request: TrialAddressRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): Flow<SaveSendAddressDetailNewEntity> = flow<SaveSendAddressDetailNewEntity> {
        val response = api.getSendAddressPreview(request)
        processSuccessFail(response, onRetry, onError) { data ->
            emit(data)
        }
    }.flowOn(Dispatchers.IO)


    /**
     * The version body is emitted as is. Any upstream failure calls updateApp with no argument and
     * completes the flow, so showUploadDialog never sees fetch exceptions.
     */
    suspend fun updateApp(
        host: String,
        updateApp: () -> Unit
    ) =
        flow<AppUpdateEntity> {
            val response = api.getVersionInfo(host)
            emit(response)
        }.flowOn(Dispatchers.IO).catch {
            updateApp()
        }

    /**
     * showError takes String?, so it fits processSuccessFail's (String) -> Unit parameter. onError
     * fills the onSuccess slot.
     */
    suspend fun getTrialInfos(
        request: MyTrialInfosRequest,
        onError: () -> Unit,
        showError: (String?) -> Unit,
    ) = flow<BaseList<LawCaseItemEntity>> {
        val response = api.getMyLawList(request)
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

    suspend fun getTypeCodeList(onSuccess: (List<TypeCodeEntity>) -> Unit) {
        flow<List<TypeCodeEntity>> {
            // Both addresses are built from the stored finalBaseUrl. When nothing is stored, the
            // default empty string leaves just the path.
            val url =
                DataStoreUtils.readValue("finalBaseUrl", "").toString() + "/api/dictionary/v1/queryDictionaryListByCondition"
            // The codes to look up come from the query_type_codes string-array resource, read
            // through the application context.
            val codes = AppContext.getApp().resources.getStringArray(R.array.query_type_codes)
            val response = api.getTypeCodes(url, TypeCodesRequest( codes.toList()))
            val url2 =
                DataStoreUtils.readValue("finalBaseUrl", "").toString() + "/api/trial/v1/groups5people"
            // The group-role sync runs after the dictionary request has returned but before its
            // answer is checked, so it happens whether or not that answer succeeded. This call
            // also waits for the sync to finish.
            getGroupRoleList(url2)
            // A failed answer emits nothing, and the empty catch swallows thrown failures, so
            // onSuccess is simply not called. A successful answer with null data is passed on as
            // an empty list.
            if (response.isSuccess) {
                emit(response.data.orEmpty())
            }
        }.onStart {
        }.flowOn(Dispatchers.IO).catch {
        }.collect(TypeCodeListCollector {
            // Null values from the collector are skipped. Because collect is terminal,
            // getTypeCodeList returns only after the whole flow has finished.
            it?.let(onSuccess)
        })
    }

    suspend fun updateNotifyBehavior(
        request: FeedBackNotifyRequest,
        onError: () -> Unit,
        showError: (String?) -> Unit,
    ) = flow<EmptyEntity> {
        val response =
            api.participantAppeal(request)

        processSuccessFail(response,
            onError,
            showError,
            { emit(it) })

    }.flowOn(Dispatchers.IO)

    /**
     * Both callbacks carry showError names, but by position they fill processSuccessFail's
     * onSuccess and onError slots.
     */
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
            api.qrCodeLoginByApp(request)

        processSuccessFail(response, showError, showError2, {
            emit(it)
        })
    }.flowOn(Dispatchers.IO)

    /**
     * The three outcomes are handled here rather than through processSuccessFail. The success
     * collector gets this flow to emit into and the repository; the other two get only the message
     * callback.
     */
    suspend fun getVideoStreamConfigException(
        showError: (String?) -> Unit,
    )=flow<BaseStreamConfig> {
        val response = api.getStreamConfig()
        response.suspendOnSuccess {
            VideoStreamConfigCollector(this@flow, showError, this@MainRepository)(this)
        }.suspendOnError {
            VideoStreamConfigSuccessCollector(showError)(this)
        }.suspendOnException {
            VideoStreamConfigErrorLogger(showError)(this)
        }

    }.flowOn(Dispatchers.IO).catch(VideoStreamConfigErrorHandler()::invoke)

    // Suspend helpers that call the remote API and hand each response to the shared
    // success/failure handling.

    suspend fun uploadMediaFiles(
        toRemoteTag: String,
        files: List<LocalMedia>,
        caseId: String,
        trialId: String,
        serverEndUserId: String,
        systemRoleType: String,
        fileExtension: String,
        fileRemark: String,
        judgeId: Int,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<UploadFileInfoEntity>> =
        flow {
            // This only constructs UploadFileInfoContinuation, with the collector seen as nullable
            // through orNull. The arguments after the callbacks are positional, so their order
            // must match the constructor's; uploadFile fills the same slots with other values.
            UploadFileInfoContinuation(files, this@MainRepository, this.orNull(), onStart, onError, toRemoteTag, caseId, fileRemark, fileExtension, trialId, serverEndUserId, systemRoleType, judgeId)
        }.flowOn(Dispatchers.IO).catch {
            // A thrown failure reaches onError as its localized message, or as an empty string
            // when there is none, and the flow completes without data.
            onError(it.localizedMessage.orEmpty())
        }

    suspend fun submitWitness(
        witnessRequest: WitnessRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<Any>> = flow {
        // The whole work, request included, is left to getWitnessListContinuation, which gets the
        // repository and both callbacks. This method adds only the IO dispatcher.
        getWitnessListContinuation(witnessRequest, this@MainRepository, onStart, onError)
    }.flowOn(Dispatchers.IO)

    suspend fun getWritAndRecordList(
        witnessRequest: WitnessRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<BaseList<WitnessRecordNewEntity>> = flow {
        val response = cloudClient.getWitnessRecordList(witnessRequest)
        processSuccessFail(response, onStart, onError, onEmit = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    /**
     * Collects its own flow, so the caller suspends until the log upload ends and receives no
     * data. Thrown failures go to UploadGmsPaasLogsErrorHandler.
     */
    suspend fun uploadFileLogs(
        userId: String,
        fileInfoList: ArrayList<FileLogRequest>
    ) = flow {
        uploadGmsPaasLogsFlow(this@MainRepository, fileInfoList, userId, this)
    }.flowOn(Dispatchers.IO).catch { e ->
        UploadGmsPaasLogsErrorHandler()(this, e)
    }.collect()

    suspend fun addCaseFileNote(
        addNoteRequest: AddNoteRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity> = flow {
        val response = cloudClient.getSave(addNoteRequest)
        processSuccessFail(response, onStart, onError, onEmit = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    suspend fun guaranteeFormDetail(
        guaranteeGetRequest: GuaranteeGetRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<GuaranteeRequest> = flow {
        // The emitted form uses GuaranteeRequest, the same class that saveGuarantee sends.
        val response = cloudClient.getGuarantee(guaranteeGetRequest)
        processSuccessFail(response, onStart, onError, onEmit = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    suspend fun uploadGuaranteeFiles(
        toRemoteTag: String,
        files: List<UploadFile>,
        caseId: String,
        trialId: String,
        serverEndUserId: String,
        systemRoleType: String,
        fileExtension: String,
        judgeId: Int,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<UploadFileInfoEntity>> =
        flow {
            // The extension helper runs on the nullable view of this collector. judgeId is passed
            // through, while uploadCaseFiles passes a fixed 1 in the same last slot.
            this.orNull().uploadSystemFileInfoContinuation(files, this@MainRepository, onStart, onError, toRemoteTag, caseId, serverEndUserId, systemRoleType, fileExtension, trialId, judgeId)
        }.flowOn(Dispatchers.IO).catch {
            onError(it.localizedMessage.orEmpty())
        }

    /** Uploads the picked media of one evidence item (FileUploadActivity), then registers them with the case. */
    suspend fun uploadFile(
        trialCode: String?,
        files: List<LocalMedia>,
        fileTagName: String?,
        caseId: String?,
        fileType: String?,
        uploaderRole: String?,
        uploaderName: String?,
        mainRole: String?,
        next: () -> Unit,
        error: (String) -> Unit
    ): Flow<BaseList<UploadFileInfoEntity>> =
        flow {
            // Uses the same continuation as uploadMediaFiles, with the nullable strings passed as
            // they are and 0 in the last slot.
            UploadFileInfoContinuation(files, this@MainRepository, this.orNull(), next, error, trialCode, caseId, fileTagName, fileType, uploaderRole, uploaderName, mainRole, 0)
        }.flowOn(Dispatchers.IO).catch {
            error(it.localizedMessage.orEmpty())
        }

    /** Uploads case materials of one material type (FileUploadMoreActivity), then registers them with the case. */
    suspend fun uploadCaseFiles(
        clientId: String?,
        files: List<UploadFile>,
        caseId: String?,
        folderId: String?,
        trialRole: String?,
        fileName: String?,
        defaultFolder: String?,
        loadSuccess: () -> Unit,
        loadFailed: (String) -> Unit
    ): Flow<BaseList<UploadFileInfoEntity>> =
        flow {
            // Null strings are replaced by empty ones before they are passed, and 1 fills the last
            // slot.
            this.orNull().uploadSystemFileInfoContinuation(files, this@MainRepository, loadSuccess, loadFailed, clientId.orEmpty(), caseId.orEmpty(), fileName.orEmpty(), defaultFolder.orEmpty(), folderId.orEmpty(), trialRole.orEmpty(), 1)
        }.flowOn(Dispatchers.IO).catch {
            loadFailed(it.localizedMessage.orEmpty())
        }

    /**
     * Collects its own flow and returns nothing, so onStart and onError are the caller's only
     * results. The request goes through trialStart.
     */
    suspend fun afterCourt(
        request: DisciplinePlayRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ) = flow<EmptyEntity> {
        val response = cloudClient.trialStart(request)
        processSuccessFail(response, onStart, onError, onEmit = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO).catch { e ->
        AfterCourtErrorHandler()(this, e)
    }.collect()

    suspend fun guaranteePreView(
        guaranteePreViewRequest: GuaranteePreViewRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<GuaranteeEntity> = flow {
        val response = cloudClient.previewGuarantee(guaranteePreViewRequest)
        processSuccessFail(response, onStart, onError, onEmit = { emit(it) })
    }.flowOn(Dispatchers.IO)

    suspend fun beforeCourt(
        request: DisciplinePlayRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<EmptyEntity> = flow {
        val response = cloudClient.trailPause(request)
        processSuccessFail(response, onStart, onError, onEmit = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    suspend fun hasAbilityList(
        request: ExceptionAbilityRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<BaseList<CaseTrialExceptionAbilityEntity>> = flow {
        // Only the action and the id of the request are sent, as separate arguments.
        val response = cloudClient.getCaseTrialExceptionAbilities(request.action, request.id)
        processSuccessFail(response, onStart, onError, onEmit = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)


    /**
     * The element type is nullable, so a successful answer without data is emitted as null. The
     * same holds for the next five methods.
     */
    suspend fun helpList(h: HelpCenterRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<BaseList<HelpCenterEntity>?> = flow<BaseList<HelpCenterEntity>?> {
        val response = api.getHelpList(h)
        processSuccessFail(response, i, j) { value: BaseList<HelpCenterEntity>? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun changePhone(h: ChangePhoneRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<EmptyEntity?> = flow<EmptyEntity?> {
        val response = api.changePhone(h)
        processSuccessFail(response, i, j) { value: EmptyEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun hasTerminal(h: HasTerminalRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<HasTerminalEntity?> = flow<HasTerminalEntity?> {
        val response = api.hasTerminal(h)
        processSuccessFail(response, i, j) { value: HasTerminalEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun verifyChangePhoneIdentifyCode(h: VerifyCaptchaRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<EmptyEntity?> = flow<EmptyEntity?> {
        val response = api.saveMessageCode(h)
        processSuccessFail(response, i, j) { value: EmptyEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun checkIdCard(h: IdCardCheckRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<EmptyEntity?> = flow<EmptyEntity?> {
        // The ID-card uniqueness check goes to a fixed address.
        val response = api.idCardCheck("https://auth.example/api/sso/user/uniqueIdCard", h)
        processSuccessFail(response, i, j) { value: EmptyEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun hasTrialWitness(h: HasTerminalRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<TrialWitnessStateEntity?> = flow<TrialWitnessStateEntity?> {
        val response = api.getTrialWitnessState(h)
        processSuccessFail(response, i, j) { value: TrialWitnessStateEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    // The password is RSA-encrypted with the server's public key before it is checked.
    suspend fun checkPassword(h: CheckPasswordRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<kotlin.Any?> = flow<kotlin.Any?> {
        // The password bytes are taken explicitly as UTF-8, and the passed request's userPassword
        // is overwritten in place. The catch below sorts thrown failures: IOException gives a
        // network hint, and any other Exception gives a text with the first 50 characters of its
        // message. An 80-character message is cut to 50, and a null message appears as null. Any
        // other Throwable gives a generic text.
        val publicKeyRes = api.getPublicKey("https://auth.example/api/sso/getPublicKey")
        if (publicKeyRes.isSuccess) {
            val publicKey = (publicKeyRes.data as PublicKey?)?.publicKey
            val data = h.userPassword.toByteArray(Charsets.UTF_8)
            val key = android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT)
            h.userPassword = android.util.Base64.encodeToString(CloudUtil.rsaEncrypt(data, key), android.util.Base64.NO_WRAP)
            val response = api.checkPassword(h)
            // Success emits the data before calling the second callback. Failures are logged with
            // the stored base URL and the check path before the message goes out.
            if (response.isSuccess) {
                emit(response.data)
                i()
            } else {
                CloudUtil.reportLog("${DataStoreUtils.readValue("finalBaseUrl", "")}api/user/v2/checkPassword")
                j(response.message.orEmpty())
            }
        } else if (publicKeyRes.isCode30001) {
            runShowUploadDialog()
            j(publicKeyRes.message.orEmpty())
        } else {
            CloudUtil.reportLog("${DataStoreUtils.readValue("finalBaseUrl", "")}api/user/v2/getPublicKey")
            j(publicKeyRes.message.orEmpty())
        }
    }.flowOn(Dispatchers.IO).catch { e ->
        when (e) {
            is java.io.IOException -> j("请检查网络连接")
            is Exception -> j("操作失败: ${e.message?.take(50)}")
            else -> j("未知错误")
        }
    }


    /**
     * 是否进入等候室
     */
    suspend fun isEnterWaitingRoom(
        request: IsEnterWaitingRoomRequest,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) = flow {
        val response = remoteRepository.enterWaitingRoom(
            request
        )

        processSuccessFail(response,onSuccess,onError){
            emit(it)
        }
}.flowOn(Dispatchers.IO)

    /**
     * 阿里验证TOKEN确认
     */
    suspend fun confirmAliFaceToken(
        request: AliVerifyTokenRequest,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) = flow {
        val response = remoteRepository.verifyAliToken(
            "https://sso.service.example/api/sso/recognition/getResult",
            request
        )

        processSuccessFail(response,onSuccess,onError){
            emit(it)
        }}.flowOn(Dispatchers.IO)

    suspend fun isPlaceEmploy(
        request: TrialInfoRequest, onSuccess:()->Unit, onError: (String)->Unit
    ) = flow {
        // A new EmptyEntity is emitted whatever data the answer carries, so collectors learn only
        // that onEmit ran.
        remoteRepository.checkTrial(request).also {
            processSuccessFail(it,onSuccess, onError){
                emit(EmptyEntity())
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 用验证码去换取token
     * @param faceToken 人脸token
     * @param code 验证码
     */
    suspend fun confirmCaptcha(
        faceToken: String,
        identityToken: String,
        code: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<EmptyEntity> {
        return flow {
            val response =
                remoteRepository.verifyCode(
                    "https://sso.service.example/api/sso/verifyPhoneIdentifyCode",
                    faceToken,
                    identityToken,
                    code,
                )
            // The success, error and exception outcomes go to three separate handler objects. The
            // first two also get this flow to emit into and the repository.
            response.suspendOnSuccess {
                ConfirmCaptchaHandler(this@flow, onSuccess, this@MainRepository, onError)(this)
            }.suspendOnError {
                ConfirmCaptchaCollector(this@MainRepository, onError, this@flow)(this)
            }.suspendOnException {
                ConfirmCaptchaErrorHandler(onError)(this)
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun joinTrial(
        request: JoinTrialRequest, onSuccess:()->Unit, onError: (String) -> Unit
    ) = flow {
        // joinTrialException below sends the same request, but handles the three outcomes itself
        // and also catches thrown failures.
        remoteRepository.joinTrial(request).also {
            processSuccessFail(it,onSuccess, onError){
                emit(it)
            }
        }
    }.flowOn(Dispatchers.IO)

    suspend fun confirmationFormDetail(
        request: PreviewSendAddressRequest, onSuccess:()->Unit, onError: (String) -> Unit
    ) = flow {
        remoteRepository.querySendAddressDetail(request).also {
            processSuccessFail(it,onSuccess, onError){
                emit(it)
            }
        }
    }.flowOn(Dispatchers.IO).onCompletion {
        // onCompletion runs whenever the flow ends, whether after success, failure, an exception
        // or cancellation. So onSuccess is called here in addition to any call processSuccessFail
        // makes.
        onSuccess()
    }

    suspend fun joinTrialException(
        request: JoinTrialRequest,
        onError: (String) -> Unit
    ): Flow<JoinTrialEntity> {
        return flow<JoinTrialEntity> {
            val response = remoteRepository.joinTrial(request)
            // The collector is taken as nullable through orNull before the handlers run, which
            // lets the success handler emit null into this Flow<JoinTrialEntity>.
            val collector = this.orNull()
            response.suspendOnSuccess {
                JoinTrialExceptionCollector(collector, onError, this@MainRepository).invoke(this)
            }.suspendOnError {
                JoinTrialExceptionHandler(onError).invoke(this)
            }.suspendOnException {
                JoinTrialExceptionUrlLogger(onError).invoke(this)
            }
        }.flowOn(Dispatchers.IO).catch {
            // A thrown failure gives its message, or an empty string, to onError, and the flow
            // then completes empty.
            onError(it.message ?: "")
        }
    }

    suspend fun countByRoleType(request: TrailRecordRequest,onSuccess:()->Unit, onError: (String) -> Unit,)=
        flow{

            remoteRepository.getSpectatorsCount(request).also {
            processSuccessFail(it,onSuccess, onError){
                emit(it)
            }
        } }.flowOn(Dispatchers.IO)

    // Repository for the server calls; each call returns a flow that runs on the IO dispatcher.

    suspend fun reportLocation(
        getMap: LocationRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ) = flow<EmptyEntity> {
        val response = cloudClient.getTrialGps(getMap)
        processSuccessFail(response,
            onStart,
            onError
        ) { emit(it) }
    }.flowOn(Dispatchers.IO)

    suspend fun setDefaultAddress(
        getMap: DefaultAddressRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ) = flow<EmptyEntity> {
        // Only the id and the phone of the request are sent, each as an empty string when null.
        val response = cloudClient.updateTrialState(getMap.id.orEmpty(), getMap.phone.orEmpty())
        processSuccessFail(response,
            onStart,
            onError
        ) { emit(it) }
    }.flowOn(Dispatchers.IO)
    suspend fun login(
        account: String,
        pwd: String,
        message: String,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ) = flow<PublicKey?> {
        // Password login starts with the public key. A successful answer emits its data, possibly
        // null, to LoginSsoContinuation, and filterNotNull drops null results of that step. Any
        // failure emits nothing, so the login step never runs.
        val data = cloudClient.getPublicKey("https://user-central.court.example/api/sso/getPublicKey")
        if (data.isSuccess){
            emit(data.data)
        }else if (data.isCode30001) {
            runShowUploadDialog()
            onError.invoke(data.message.orEmpty())
        }else{
            onError.invoke(data.message.orEmpty())
        }

    }.flatMapConcat(LoginSsoContinuation(pwd, this, account, message, onStart) { onError(it.orEmpty()) })
        .filterNotNull()
        .flowOn(Dispatchers.IO) // 核心：方法内逻辑+上游异步，统一在IO线程池执行
        .catch { e ->
            LoginErrorHandler(onError)(this.orNull(), e)
        }

    suspend fun deleteAddress(
        id: String,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ) = flow<EmptyEntity> {
        val response = cloudClient.clearNotify(id)
        processSuccessFail(response,
            onStart,
            onError
        ) { emit(it) }
    }.flowOn(Dispatchers.IO)
    /**
     * Builds on the two-argument trial-code login. Each ticket it emits triggers a second salt
     * request, and the ticket's value is not used. A failed salt answer clears the stored platform
     * and base-URL keys and emits nothing, so no later step runs. The final flowOn covers every
     * stage, including those of the two-argument flow, which has none of its own.
     */
    suspend fun loginByCode(getMap: LoginCodeRequest, onStart: () -> Unit, onError: (String) -> Unit) =
        loginByCode(getMap) { onError(it.orEmpty()) }.flatMapConcat { flow<SaltEntity?> {

            val saltResult = cloudClient.getSalt()
            if (saltResult.isSuccess){
                emit(saltResult.data)
            }else{
                DataStoreUtils.remove("platFormId")
                DataStoreUtils.remove("finalBaseUrlType")
                DataStoreUtils.remove("finalBaseUrl")
                onError.invoke(saltResult.message.orEmpty())
            }
        } }.flatMapConcat(LoginByCodeFlow(getMap, this) { onError(it.orEmpty()) }::invoke)
        .flatMapConcat { user ->
            val api = cloudClient.getModules(MatchVersionRequest(null, null))
            // The modules request above is sent when each user arrives, before this inner flow is
            // built. A null user gives an inner flow that emits nothing, which ends that branch.
            flow<UserWithCodeEntity> {
                if (user != null) LoginByCodeCollector(api, user, this@MainRepository, onError)(this)
            }
        }.flatMapConcat { user ->
            val types = AppContext.getApp().resources.getStringArray(R.array.query_type_codes).toList()
            // The same dictionary request and group-role sync as getTypeCodeList, run once per
            // user. The sync is waited for before the inner flow is built, and both addresses come
            // from the stored finalBaseUrl.
            val url = "${DataStoreUtils.get("finalBaseUrl", "").toString()}/api/dictionary/v1/queryDictionaryListByCondition"
            val api = cloudClient.getTypeCodes(url, TypeCodesRequest(types))
            val gUrl = "${DataStoreUtils.get("finalBaseUrl", "").toString()}/api/trial/v1/groups5people"
            getGroupRoleList(gUrl)
            flow<UserWithCodeEntity> {
                LoginByCodeContinuation(api, user, onStart, this@MainRepository, onError, this)
            }
        }.flowOn(Dispatchers.IO) // 核心：方法内逻辑+上游异步，统一在IO线程池执行
        .catch { e ->
            LoginByCodeErrorHandler(e, onError)
        }
    suspend fun deleteUser(getMap: PlatFormRequest, onStart: () -> Unit, onError: (String) -> Unit) =
        flow<EmptyEntity> {
            // The success toast is shown before the data is emitted, from the IO dispatcher that
            // flowOn sets.
            val response = cloudClient.savePlatform(getMap)
            processSuccessFail(response,
                onStart,
                onError
            ) {
                ToastUtils.showLong("删除成功")
                emit(it)
            }
        }.flowOn(Dispatchers.IO)


    /**
     * 短信登录
     */
    suspend fun loginByMsgCode(
        form: UserMsgCodeRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<UserMsgCodeEntity> {
        return flow {
            val response = api.getUserMsgCode("https://sso.example/api/sso/loginByVerificationCode", form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 审核文件分类中 修改文件分类名字
     */
    suspend fun editFileTagName(
        form: FileEditParentRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<EmptyEntity> {
        return flow {
            val response = api.editFolderName(form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * ticketToToken 获取SSO token
     */
    suspend fun ticketToToken(
        ticket: String?,
        form: TicketToTokenRequest,
        start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<UserEntity> {
        // Four stages run in sequence with flatMapConcat, each taking the user from the stage
        // before. A stage that emits nothing ends the chain, which then reaches onEmpty. The first
        // stage gets an empty start callback, so start is passed only to the last stage.
        return flow {
            // ticket is the platform's base URL; each step falls back to the stored finalBaseUrl when it is empty.
            LoginByTicketFlow(ticket, this@MainRepository, form, {}, error)(this)
        }.flatMapConcat { user ->
            LoginTicketContinuation(ticket, cloudService, error).api2(user)
        }.flatMapConcat { user ->
            loginByTicketContinuation(user, ticket, this@MainRepository, error)
        }.flatMapConcat { user ->
            LoginByTicketCoroutine(ticket.orEmpty(), this@MainRepository, start, error)(user)
        }.onEmpty {
            // A login that gives no user with a null or empty ticket is reported through error with
            // the same message used for thrown failures.
            if (ticket.isNullOrEmpty()) {
                error.invoke("登录失败")
            }
        }.onEach {
            // Marks the repository signed in for every user that reaches the collector. Empty or
            // failed logins leave the flag as it was.
            initialized = true
        }.flowOn(Dispatchers.IO).catch {
            it.printStackTrace()
            // The exception's toString is appended to the fixed failure text. A timeout, for
            // example, adds the exception class name and its message after "from".
            error.invoke("登录失败 from $it")
        }
    }

    /**
     * 审核文件列表
     */
    suspend fun evidenceExchangeList(
        form: MyEvidenceListRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<BaseList<EvidenceEntity>> {
        return flow {
            val response = api.getMyEvidence(form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 登出
     */
    suspend fun logout(
        form: EmptyRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<EmptyEntity> {
        return flow {
            val response = api.logout(form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 审核文件列表 接口2
     */
    suspend fun evidenceExchangeListAfter(
        form: MyEvidenceListRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<BaseList<EvidenceEntity>> {
        return flow {
            val response = api.getEvidenceList(form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 版本更新
     */
    suspend fun matchModulesVersion(
        form: MatchVersionRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<ModuleList> {
        return flow {
            val response = api.matchVersion(form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 退出房间
     */
    suspend fun exitRoom(
        form: IsEnterWaitingRoomRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<WaitingRoomEntity> {
        return flow {
            val response = api.exitWaitingRoom(form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 消息
     */
    suspend fun messageAppList(
        form: PreviewSendAddressRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<BaseList<MyNotifyEntity>> {
        return flow {
            val response = api.getMyMessageList(form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    // Runs the remote calls (exit a trial, verify a face, read and count messages, obtain a captcha)
    // and the credential save as flows on the IO dispatcher.

    suspend fun exitTrial(
        request: ExitTrialRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity?> = flow {
        processSuccessFail(api.exitTrial(request), onStart, onError) { response ->
            emit(response)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun msgCount(
        request: PreviewSendAddressRequest, onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<MsgCountEntity?> = flow {
        // trialId and trialCode are sent as separate arguments, each empty when null, and msgRead
        // below sends the same pair.
        processSuccessFail(api.getMsgCount(request.trialId.orEmpty(),request.trialCode.orEmpty()), onStart, onError) { response ->
            emit(response)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun faceVerifyStatus(
        request: FaceVerifyRequest, onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity?> = flow {
        processSuccessFail(api.saveFaceInfo(request), onStart, onError) { response ->
            emit(response)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun msgRead(
        request: PreviewSendAddressRequest, onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity?> = flow {
        processSuccessFail(api.readMessage(request.trialId.orEmpty(),request.trialCode.orEmpty()), onStart, onError) { response ->
            emit(response)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun saveCredentials(username: String, password: String) {
        // Collects its own flow, so the caller suspends until FeedbackErrorFlow has run with the
        // username, the password and this repository. Upstream failures go to
        // FeedbackErrorHandler.
        flow(FeedbackErrorFlow(username, password, this)::invoke)
            .flowOn(Dispatchers.IO)
            .catch(FeedbackErrorHandler()::invoke)
            .collect()
    }

    suspend fun obtainCaptcha(
        phone: String,
        token: String,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity?> = flow {
        // The phone and token go to a fixed captcha address. The three outcomes go to separate
        // handler objects, and the success and error ones get this flow to emit into.
        api.sendCaptcha("https://auth.service.example/api/sso/sendPhoneVerifyCode",phone,token)
            .suspendOnSuccess {
                CaptchaResultCollector(this@flow, onStart, this@MainRepository, onError)(this)
            }
            .suspendOnError {
                CaptchaResponseCollector(this@MainRepository, onError, this@flow)(this)
            }
            .suspendOnException {
                CaptchaFailureHandler(onError)(this)
            }
    }.flowOn(Dispatchers.IO)

    /** On logout (CloudUtil.launchDataSync): clears the stored login, identity and base URL keys. */
    suspend fun dataSync(type: Int, page: Int, size: Int, extra: Any?) = com.talberio.utils.removeData()
}
