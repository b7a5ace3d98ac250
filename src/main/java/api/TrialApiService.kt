/*
 * Declares the Retrofit endpoints the court-trial client calls. Each method maps to one HTTP
 * request, built from either a fixed path or a caller-supplied @Url, plus a JSON body or path
 * segments. Retrofit builds the implementation at runtime from these annotations, and the
 * interface holds no state. The return type sets the failure model. Sandwich ApiResponse returns
 * deliver HTTP and I/O failures as values. Plain suspend returns throw them, and refreshToken
 * hands back a Call for the caller to run. Most payloads arrive inside BaseEntity, with lists
 * wrapped in BaseList.
 */
package api

import com.talberio.model.AddLogRequest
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
import com.talberio.model.CasePersonListEntity
import com.talberio.model.CaseTrialExceptionAbilityEntity
import com.talberio.model.ChangePhoneRequest
import com.talberio.model.CheckPasswordRequest
import com.talberio.model.CloseMicroPhoneRequest
import com.talberio.model.CourtDisciplineEntity
import com.talberio.model.DiffRecordRequest
import com.talberio.model.DiffRecordResponse
import com.talberio.model.DiffWitnessRequest
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.EmptyRequest
import com.talberio.model.EvidenceEntity
import com.talberio.model.ExceptionBehaviorListRequest
import com.talberio.model.ExitTrialRequest
import com.talberio.model.FaceVerifyRequest
import com.talberio.model.FeedBackNotifyRequest
import com.talberio.model.FileEditParentRequest
import com.talberio.model.FileGroupEntity
import com.talberio.model.FileItemEntity
import com.talberio.model.FileListRequest
import com.talberio.model.FileNoteEntity
import com.talberio.model.FileUploadMultiRequest
import com.talberio.model.ForgetPasswordRequest
import com.talberio.model.GetChatRequest
import com.talberio.model.GmsPassConfig
import com.talberio.model.GmsTokenEntity
import com.talberio.model.GmsTokenRequest
import com.talberio.model.GroupRolesTypeEntity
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
import com.talberio.model.RefreshTokenEntity
import com.talberio.model.RefreshTokenRequest
import com.talberio.model.RegisterRequest
import com.talberio.model.ResetPasswordRequest
import com.talberio.model.ReuseGuaranteeSignRequest
import com.talberio.model.SaltEntity
import com.talberio.model.SaveGpsRequest
import com.talberio.model.SaveSendAddressDetailEntity
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.model.SaveSendAddressEntity
import com.talberio.model.SaveSendAddressNewRequest
import com.talberio.model.SaveSendAddressRequest
import com.talberio.model.SetPasswordRequest
import com.talberio.model.SetUpInfoEntity
import com.talberio.model.SignDataInfo
import com.talberio.model.SignInfoRequest
import com.talberio.model.SignTypeDataInfo
import com.talberio.model.SpectatorsCountEntity
import com.talberio.model.TicketToTokenRequest
import com.talberio.model.TrailRecordInfoEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrailRecordSignRequest
import com.talberio.model.TrialAddressRequest
import com.talberio.model.TrialDetailEntity
import com.talberio.model.TrialInfoRequest
import com.talberio.model.TrialParticipantRecordRequest
import com.talberio.model.TrialWitnessStateEntity
import com.talberio.model.TypeCodeEntity
import com.talberio.model.TypeCodesRequest
import com.talberio.model.UploadFileEntity
import com.talberio.model.UploadFileInfoEntity
import com.talberio.model.UserEntity
import com.talberio.model.UserFolderInfo
import com.talberio.model.UserInfoEntity
import com.talberio.model.UserMsgCodeEntity
import com.talberio.model.UserMsgCodeRequest
import com.talberio.model.UserRequest
import com.talberio.model.UserWithCodeEntity
import com.talberio.model.UserWithCodeTicketEntity
import com.talberio.model.VerifyCaptchaRequest
import com.talberio.model.WaitingRoomEntity
import com.talberio.model.WitnessRecordNewEntity
import com.talberio.model.WitnessRequest
import com.talberio.model.WitnessSignStatusEntity
import com.talberio.model.XMSBaseData

import com.skydoves.sandwich.ApiResponse

import okhttp3.MultipartBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * 法庭庭审系统 API 接口
 */
interface TrialApiService {

    // ═══════════════════════════════════════════════════
    // 认证相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/checkPassword")
    suspend fun checkPassword(@Body request: CheckPasswordRequest): BaseEntity<Any>

    /**
     * Takes the same ResetPasswordRequest body as resetPassword, but posts to a fixed path under
     * the base URL. It returns a bare BaseEntity, so a non-2xx status surfaces as a thrown
     * HttpException rather than a returned value.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/changePassword")
    suspend fun changePassword(@Body request: ResetPasswordRequest): BaseEntity<EmptyEntity>

    /**
     * Returns ApiResponse, so HTTP errors and network failures come back as Sandwich failure
     * values instead of exceptions. CaptchaRequest is the same body type that sendCaptcha posts to
     * a caller-chosen URL.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/sendChangePhoneVerifyCode")
    suspend fun sendChangePhoneCode(@Body request: CaptchaRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Posts a VerifyCaptchaRequest, the same body verifyCaptcha sends to a caller URL. The
     * EmptyEntity payload means the result is read from the BaseEntity envelope and the
     * ApiResponse outcome alone.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/verifyChangePhoneIdentifyCode")
    suspend fun verifyChangePhoneCode(@Body request: VerifyCaptchaRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Like the two calls above, it yields only the envelope. Nothing in this interface enforces an
     * order among the three phone-change calls, so any sequencing is up to the caller.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/changePhone")
    suspend fun changePhone(@Body request: ChangePhoneRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * A bodyless GET that declares no headers of its own. Because the return is not wrapped in
     * ApiResponse, any HTTP or I/O failure is thrown. It yields the same SaltEntity type as
     * getSaltByUrl.
     */
    @GET("api/user/v2/salt")
    suspend fun getSalt(): BaseEntity<SaltEntity>

    /**
     * Not a suspend function: it returns a Retrofit Call, so the caller chooses execute(), which
     * blocks the current thread, or enqueue(). That lets it run from code outside a coroutine. A
     * Call instance can run only once, so clone() is needed to send the same request again.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/amc-user-server/authorization/refreshToken")
    fun refreshToken(@Body request: RefreshTokenRequest): Call<BaseEntity<RefreshTokenEntity>>

    /**
     * Throws on HTTP or network failure, unlike the ApiResponse-returning calls. The path shares
     * the api/sso prefix with checkPassword and changePassword.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/setPassword")
    suspend fun setPassword(@Body request: SetPasswordRequest): BaseEntity<EmptyEntity>

    /**
     * startDiscipline and completeDiscipline post the same DisciplinePlayRequest type to sibling
     * paths under api/trial/control. Only the path tells the server which action is meant.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/startDiscipline")
    suspend fun startDiscipline(@Body request: DisciplinePlayRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Returns an EmptyEntity envelope, so success is judged from the ApiResponse outcome and the
     * BaseEntity wrapper.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/completeDiscipline")
    suspend fun completeDiscipline(@Body request: DisciplinePlayRequest): ApiResponse<BaseEntity<EmptyEntity>>

    // ═══════════════════════════════════════════════════
    // 庭审流程相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/trialInfos")
    suspend fun queryMyTrialInfos(@Body request: MyTrialInfosRequest): ApiResponse<BaseEntity<BaseList<LawCaseItemEntity>>>

    /**
     * queryMyTrialInfos, this call and queryMyTrialCalendar all decode to
     * BaseList<LawCaseItemEntity>. They differ in path and request type, so one item model can
     * render all three results.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/myTrial")
    suspend fun queryMyTrialCases(@Body request: LawCaseListRequest): ApiResponse<BaseEntity<BaseList<LawCaseItemEntity>>>

    /**
     * Posts a LawCalendarRequest. The list elements use the same LawCaseItemEntity as the two
     * preceding queries.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/myTrialCalendar")
    suspend fun queryMyTrialCalendar(@Body request: LawCalendarRequest): ApiResponse<BaseEntity<BaseList<LawCaseItemEntity>>>

    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun queryMyTrials(@Url url: String, @Body request: MyTrialRequest): ApiResponse<BaseEntity<BaseList<MyTrialInfoEntity>>>

    /**
     * Returns BaseEntity directly, so failures throw. TrialInfoRequest is also the body of
     * markTrialPlaceUsed and queryCaseParticipants.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/selectTrialAppointmentListByCaseId")
    suspend fun queryTrialAppointments(@Body request: TrialInfoRequest): BaseEntity<BaseList<TrialDetailEntity>>

    /**
     * Decodes to JoinTrialEntity, the same type joinTrial and joinTrialV2 return, so the status
     * query and the join calls share one model.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/gms/queryTrialUserAndDeviceStatus")
    suspend fun queryTrialUserDeviceStatus(@Body request: QueryTrialRequest): ApiResponse<BaseEntity<JoinTrialEntity>>

    /**
     * The gms variant. joinTrialV2 posts the identical request type to api/trial/v2/joinTrial and
     * decodes the same entity, so switching between them changes only the endpoint.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/gms/joinTrial")
    suspend fun joinTrial(@Body request: JoinTrialRequest): ApiResponse<BaseEntity<JoinTrialEntity>>

    /**
     * Same signature as joinTrial apart from the v2 path.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v2/joinTrial")
    suspend fun joinTrialV2(@Body request: JoinTrialRequest): ApiResponse<BaseEntity<JoinTrialEntity>>

    /**
     * The v2 and gms cancel calls take the same ExitTrialRequest and return only an envelope.
     * Which method is called decides which path is hit.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v2/cancelTrialDevice")
    suspend fun cancelTrialDevice(@Body request: ExitTrialRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Mirrors cancelTrialDevice on the gms path.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/gms/cancelTrialDevice")
    suspend fun cancelGmsTrialDevice(@Body request: ExitTrialRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * hasTerminal and hasTrialWitness send the same HasTerminalRequest but decode different
     * entities: HasTerminalEntity here and TrialWitnessStateEntity below.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/gms/isHasTerminal")
    suspend fun hasTerminal(@Body request: HasTerminalRequest): ApiResponse<BaseEntity<HasTerminalEntity>>

    /**
     * Shares its request type with hasTerminal and returns the witness state in the envelope.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/gms/hasTrialWitness")
    suspend fun hasTrialWitness(@Body request: HasTerminalRequest): ApiResponse<BaseEntity<TrialWitnessStateEntity>>

    // ═══════════════════════════════════════════════════
    // GMS 相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/gms/info/gmsConfig")
    suspend fun getGmsConfig(@Body request: GmsTokenRequest): ApiResponse<BaseEntity<GmsTokenEntity>>

    @GET("api/trial/gms/paasConfig")
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun getPaasConfig(): ApiResponse<BaseEntity<GmsPassConfig>>

    // ═══════════════════════════════════════════════════
    // 庭审常规相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/messageAppList")
    suspend fun queryMessageAppList(@Body request: PreviewSendAddressRequest): ApiResponse<BaseEntity<BaseList<MyNotifyEntity>>>

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/setup/getSetupInfo/{trialId}")
    suspend fun getTrialSetupInfo(@Path("trialId") trialId: String): ApiResponse<BaseEntity<SetUpInfoEntity>>

    /**
     * Posts a JudgeCloseMicroPhoneRequest, a different body type from the CloseMicroPhoneRequest
     * used by toggleVoice and toggleVoiceV2.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api//trial/control/controlAudioAndVideo")
    suspend fun controlAudioVideo(@Body request: JudgeCloseMicroPhoneRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Both path values are encoded and substituted by name. For example, trialId 12 and trialCode
     * A1 give api/trial/message/msgCount/12/A1.
     */
    @GET("api/trial/message/msgCount/{trialId}/{trialCode}")
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun getMessageCount(@Path("trialId") trialId: String, @Path("trialCode") trialCode: String): ApiResponse<BaseEntity<MsgCountEntity>>

    /**
     * A GET with the same two path segments as getMessageCount. The response carries no data, so
     * only the envelope and the ApiResponse outcome matter.
     */
    @GET("api/trial/message/msgRead/{trialId}/{trialCode}")
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun markMessageRead(@Path("trialId") trialId: String, @Path("trialCode") trialCode: String): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * TrailRecordRequest is shared with getTrialTemplate, queryTrailMessages and queryTrialRecord;
     * each decodes a different payload.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/gms/countByRoleType")
    suspend fun countSpectatorsByRole(@Body request: TrailRecordRequest): ApiResponse<BaseEntity<SpectatorsCountEntity>>

    /**
     * toggleVoice and toggleVoiceV2 differ only by the v2 segment in the path. Both take
     * CloseMicroPhoneRequest and return an empty envelope.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/openOrCloseVoice")
    suspend fun toggleVoice(@Body request: CloseMicroPhoneRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Same body and result as toggleVoice, sent to the v2 control path.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v2/control/openOrCloseVoice")
    suspend fun toggleVoiceV2(@Body request: CloseMicroPhoneRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * action and id fill two path segments. Each is percent-encoded, so neither can introduce
     * extra segments.
     */
    @GET("api/trial/norms/abilityListById/{action}/{id}")
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun queryAbilityList(@Path("action") action: String, @Path("id") id: String): ApiResponse<BaseEntity<BaseList<CaseTrialExceptionAbilityEntity>>>

    /**
     * Fetches one BehaviorExceptionEntity by id. queryBehaviorExceptions returns a BaseList of the
     * same type, so the single and list forms share a model.
     */
    @GET("api/trial/norms/abilityUserRecord/info/{id}")
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun getBehaviorExceptionInfo(@Path("id") id: String): ApiResponse<BaseEntity<BehaviorExceptionEntity>>

    /**
     * Posts the filter as ExceptionBehaviorListRequest and decodes a paged BaseList of
     * BehaviorExceptionEntity.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/norms/abilityUserRecord/list/query")
    suspend fun queryBehaviorExceptions(@Body request: ExceptionBehaviorListRequest): ApiResponse<BaseEntity<BaseList<BehaviorExceptionEntity>>>

    /**
     * Posts a FeedBackNotifyRequest to the update path under abilityUserRecord; the response has
     * no data.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/norms/abilityUserRecord/update")
    suspend fun updateAbilityUserRecord(@Body request: FeedBackNotifyRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Reports a face-verification result with FaceVerifyRequest. Only the envelope comes back.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/faceVerifySuccess")
    suspend fun reportFaceVerifySuccess(@Body request: FaceVerifyRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Sends a LocationRequest to a statistics path outside api/trial; only the envelope returns.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/data/statistics/mileageReport")
    suspend fun reportMileage(@Body request: LocationRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Shares TrailRecordRequest with the other trial-record calls but decodes a
     * CourtDisciplineEntity.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/template/getTemplateByTrialId")
    suspend fun getTrialTemplate(@Body request: TrailRecordRequest): ApiResponse<BaseEntity<CourtDisciplineEntity>>

    /**
     * Posts a HelpCenterRequest and decodes a BaseList of HelpCenterEntity.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/aggregate/useHelpList")
    suspend fun queryHelpList(@Body request: HelpCenterRequest): ApiResponse<BaseEntity<BaseList<HelpCenterEntity>>>

    // ═══════════════════════════════════════════════════
    // 证据相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/attachment/fileListGroup")
    suspend fun queryFileGroups(@Body request: FileListRequest): ApiResponse<BaseEntity<BaseList<FileGroupEntity>>>

    /**
     * queryFileGroups, queryFileList and queryFileMaterialTypes share FileListRequest. Only the
     * element type separates them: FileGroupEntity, FileItemEntity or UserFolderInfo.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/attachment/fileList")
    suspend fun queryFileList(@Body request: FileListRequest): ApiResponse<BaseEntity<BaseList<FileItemEntity>>>

    /**
     * Same request type as the two file queries above, decoding UserFolderInfo elements.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/attachment/fileMaterialType")
    suspend fun queryFileMaterialTypes(@Body request: FileListRequest): ApiResponse<BaseEntity<BaseList<UserFolderInfo>>>

    /**
     * Listing and adding notes both take AddNoteRequest, so one request object can serve either
     * path.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/file/note/selectCaseFileNoteList")
    suspend fun queryCaseFileNotes(@Body request: AddNoteRequest): ApiResponse<BaseEntity<BaseList<FileNoteEntity>>>

    /**
     * Adds a note and returns an empty envelope. Calling queryCaseFileNotes again is the way to
     * see the new entry.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/file/note/addCaseFileNote")
    suspend fun addCaseFileNote(@Body request: AddNoteRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Alternate and exchange evidence lists take the same MyEvidenceListRequest and decode
     * EvidenceEntity. Only the path differs.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/aggregate/evidenceAlternateList")
    suspend fun queryAlternateEvidence(@Body request: MyEvidenceListRequest): ApiResponse<BaseEntity<BaseList<EvidenceEntity>>>

    /**
     * Counterpart of queryAlternateEvidence on the exchange path.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/aggregate/evidenceExchangeList")
    suspend fun queryExchangeEvidence(@Body request: MyEvidenceListRequest): ApiResponse<BaseEntity<BaseList<EvidenceEntity>>>

    @GET
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun getIndictment(@Url url: String?): IndictmentEntity

    // ═══════════════════════════════════════════════════
    // 签名相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/trialParticipantHadSignature")
    suspend fun checkParticipantHadSignature(@Body request: ParticipantHadSignatureRequest): ApiResponse<BaseEntity<ParticipantHadSignatureEntity>>

    /**
     * Sends a SignInfoRequest and returns an empty envelope. checkParticipantHadSignature is the
     * call that reports signature state.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/addTrialSignature")
    suspend fun addTrialSignature(@Body request: SignInfoRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * The v1 list decodes SignDataInfo items. queryTrialSignatures posts the same
     * TrailRecordSignRequest to the v2 path and decodes SignTypeDataInfo instead.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/trialSignatureList")
    suspend fun querySignatures(@Body request: TrailRecordSignRequest): ApiResponse<BaseEntity<BaseList<SignDataInfo>>>

    /**
     * The v2 signature list, with a different element type from querySignatures.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v2/trialSignatureList")
    suspend fun queryTrialSignatures(@Body request: TrailRecordSignRequest): ApiResponse<BaseEntity<BaseList<SignTypeDataInfo>>>

    /**
     * Posts a ReuseGuaranteeSignRequest to the path as spelled. Only the envelope comes back.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/reusetGuaranteeSign")
    suspend fun reuseGuaranteeSign(@Body request: ReuseGuaranteeSignRequest): ApiResponse<BaseEntity<EmptyEntity>>

    // ═══════════════════════════════════════════════════
    // 笔录相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v2/getWritAndRecordList")
    suspend fun queryWitnessRecords(@Body request: WitnessRequest): ApiResponse<BaseEntity<BaseList<WitnessRecordNewEntity>>>

    /**
     * Elements are typed Any, so the converter decides their runtime shape and callers must cast
     * or convert. queryWitnessRecords sends the same WitnessRequest and gets typed
     * WitnessRecordNewEntity items.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/getWritList")
    suspend fun queryWitnessList(@Body request: WitnessRequest): ApiResponse<BaseEntity<BaseList<Any>>>

    /**
     * Posts a GetChatRequest and receives an empty envelope.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/chatMessage")
    suspend fun sendChatMessage(@Body request: GetChatRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Each element is an XMSBaseData<Any>, leaving the inner payload untyped for the caller to
     * interpret.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/message")
    suspend fun queryTrailMessages(@Body request: TrailRecordRequest): ApiResponse<BaseEntity<BaseList<XMSBaseData<Any>>>>

    /**
     * queryTrialRecord and queryParticipantRecord both decode TrailRecordInfoEntity but take
     * different request types.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/selectTrialRecord")
    suspend fun queryTrialRecord(@Body request: TrailRecordRequest): ApiResponse<BaseEntity<TrailRecordInfoEntity>>

    /**
     * Uses TrialParticipantRecordRequest instead of TrailRecordRequest for the same result type.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/selectTrialParticipantRecord")
    suspend fun queryParticipantRecord(@Body request: TrialParticipantRecordRequest): ApiResponse<BaseEntity<TrailRecordInfoEntity>>

    // ═══════════════════════════════════════════════════
    // 担保及送达地址确认相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/guaranteeSaveOrUpdate")
    suspend fun saveOrUpdateGuarantee(@Body request: GuaranteeRequest): ApiResponse<BaseEntity<GuaranteeEntity>>

    /**
     * Returns GuaranteeEntity, the same type saveOrUpdateGuarantee returns, even though the
     * request type differs.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/sendGuaranteePreview")
    suspend fun sendGuaranteePreview(@Body request: GuaranteePreViewRequest): ApiResponse<BaseEntity<GuaranteeEntity>>

    /**
     * The data type is GuaranteeRequest, which is also the body type of saveOrUpdateGuarantee, so
     * a loaded form can be edited and posted back without conversion.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/guaranteeFormDetail")
    suspend fun getGuaranteeFormDetail(@Body request: GuaranteeGetRequest): ApiResponse<BaseEntity<GuaranteeRequest>>

    /**
     * Shares GuaranteeGetRequest with getGuaranteeFormDetail but decodes WitnessSignStatusEntity.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/selectTrialSignStatus")
    suspend fun queryTrialSignStatus(@Body request: GuaranteeGetRequest): ApiResponse<BaseEntity<WitnessSignStatusEntity>>

    /**
     * Saves a confirmation address from SaveSendAddressRequest and returns SaveSendAddressEntity,
     * the same type sendSurePreview returns.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/confirmationSaveOrUpdate")
    suspend fun saveOrUpdateConfirmationAddress(@Body request: SaveSendAddressRequest): ApiResponse<BaseEntity<SaveSendAddressEntity>>

    /**
     * Shares PreviewSendAddressRequest with queryMessageAppList and getConfirmationFormDetail.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/control/sendSurePreview")
    suspend fun sendSurePreview(@Body request: PreviewSendAddressRequest): ApiResponse<BaseEntity<SaveSendAddressEntity>>

    /**
     * Decodes SaveSendAddressDetailEntity, the older detail type, unlike showConfirmationAddress
     * below.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/confirmationFormDetail")
    suspend fun getConfirmationFormDetail(@Body request: PreviewSendAddressRequest): ApiResponse<BaseEntity<SaveSendAddressDetailEntity>>

    /**
     * Decodes SaveSendAddressDetailNewEntity, the same type returned by saveOrUpdateAddress and
     * listed by queryAddressList.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/confirmationAddressShow")
    suspend fun showConfirmationAddress(@Body request: TrialAddressRequest): ApiResponse<BaseEntity<SaveSendAddressDetailNewEntity>>

    // ═══════════════════════════════════════════════════
    // 庭审场所与变更记录相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/trialPlaceUsed")
    suspend fun markTrialPlaceUsed(@Body request: TrialInfoRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * queryDiffRecords and queryParticipantDiffRecords both decode DiffRecordResponse lists. They
     * differ in request type and path.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/selectChangelist")
    suspend fun queryDiffRecords(@Body request: DiffRecordRequest): ApiResponse<BaseEntity<BaseList<DiffRecordResponse>>>

    /**
     * Participant-level change list, using DiffWitnessRequest.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v1/selectParticipantChangelist")
    suspend fun queryParticipantDiffRecords(@Body request: DiffWitnessRequest): ApiResponse<BaseEntity<BaseList<DiffRecordResponse>>>

    // ═══════════════════════════════════════════════════
    // 地址与账号相关
    // ═══════════════════════════════════════════════════

    @GET("api/sso/address/defaultAddress/{id}/{phone}")
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun setDefaultAddress(@Path("id") id: String, @Path("phone") phone: String): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * A GET that removes the address identified by the encoded id segment. Only the envelope
     * returns.
     */
    @GET("api/sso/address/delAddress/{id}")
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun deleteAddress(@Path("id") id: String): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Returns the saved SaveSendAddressDetailNewEntity, so the caller gets the stored record back
     * without a second query.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/address/saveOrUpdateAddress")
    suspend fun saveOrUpdateAddress(@Body request: SaveSendAddressNewRequest): ApiResponse<BaseEntity<SaveSendAddressDetailNewEntity>>

    /**
     * Lists addresses as SaveSendAddressDetailNewEntity items.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/address/addressList")
    suspend fun queryAddressList(@Body request: AddressListRequest): ApiResponse<BaseEntity<BaseList<SaveSendAddressDetailNewEntity>>>

    /**
     * Posts a PlatFormRequest, the same body used by fetchPlatformUserInfo and queryPlatforms.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/user/delUser")
    suspend fun deleteUser(@Body request: PlatFormRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Sends a QrCodeLoginRequest and gets an empty envelope.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/sso/updateQrStatus")
    suspend fun updateQrLoginStatus(@Body request: QrCodeLoginRequest): ApiResponse<BaseEntity<EmptyEntity>>

    // ═══════════════════════════════════════════════════
    // 等候室相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/waitingRoom/isWaiting")
    suspend fun isInWaitingRoom(@Body request: IsEnterWaitingRoomRequest): ApiResponse<BaseEntity<WaitingRoomEntity>>

    /**
     * All four waiting-room calls take IsEnterWaitingRoomRequest and decode WaitingRoomEntity. The
     * waitingRoom paths and the v2 paths form two parallel pairs, one for checking and one for
     * exiting.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v2/isWaiting")
    suspend fun queryWaitingStatus(@Body request: IsEnterWaitingRoomRequest): ApiResponse<BaseEntity<WaitingRoomEntity>>

    /**
     * The exit call on the waitingRoom path. Its response has the same shape as the status check.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/waitingRoom/exitRoom")
    suspend fun exitWaitingRoom(@Body request: IsEnterWaitingRoomRequest): ApiResponse<BaseEntity<WaitingRoomEntity>>

    /**
     * The v2 counterpart of exitWaitingRoom.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/v2/exitRoom")
    suspend fun exitTrialRoom(@Body request: IsEnterWaitingRoomRequest): ApiResponse<BaseEntity<WaitingRoomEntity>>

    // ═══════════════════════════════════════════════════
    // 身份证相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun checkIdCard(@Url url: String, @Body request: IdCardCheckRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Like checkIdCard, the target URL comes from the caller, either absolute or resolved against
     * the base URL.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun updateIdCard(@Url url: String, @Body request: IdCardUpdateRequest): ApiResponse<BaseEntity<EmptyEntity>>

    // ═══════════════════════════════════════════════════
    // 日志相关
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/log/v1/addLog")
    suspend fun addLog(@Body request: AddLogRequest): ApiResponse<BaseEntity<EmptyEntity>>

    // ═══════════════════════════════════════════════════
    // 其他
    // ═══════════════════════════════════════════════════

    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/dictionary/v1/queryByTypeGroups")
    suspend fun queryDictionaryByTypeGroups(@Body request: CaseFileUploaderRequest): ApiResponse<BaseEntity<List<Any>>>

    /**
     * Returns BaseEntity directly, so failures throw. The target URL is supplied by the caller.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun fetchPlatformUserInfo(@Url url: String, @Body request: PlatFormRequest): BaseEntity<UserInfoEntity>

    /**
     * The data is typed Any, leaving its shape to the converter and the caller.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun register(@Url url: String, @Body request: RegisterRequest): BaseEntity<Any>

    /**
     * Same path as matchModulesVersion at the end of this interface, but this one returns
     * BaseEntity and throws on failure. matchModulesVersionByUrl sends the same body to a caller
     * URL.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/modules/version/matchModulesVersion")
    suspend fun fetchModuleList(@Body request: MatchVersionRequest): BaseEntity<ModuleList>

    /**
     * The response is decoded directly into AppUpdateEntity with no BaseEntity envelope, from
     * whatever URL the caller passes.
     */
    @GET
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun getAppUpdate(@Url url: String): AppUpdateEntity

    /**
     * A GET to a caller-supplied URL whose result is wrapped in ApiResponse.
     */
    @GET
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun getGroupRolesType(@Url url: String): ApiResponse<BaseEntity<GroupRolesTypeEntity>>

    /**
     * Same VerifyCaptchaRequest body as verifyChangePhoneCode, sent to a caller-chosen URL.
     */
    @Headers("Content-type: application/json", "Accept: */*")
    @POST
    suspend fun verifyCaptcha(@Url url: String, @Body request: VerifyCaptchaRequest): ApiResponse<BaseEntity<EmptyEntity>>

    @Multipart
    @POST("api/case/attachment/uploadLog")
    @Timeout(timeOut = 120)
    suspend fun uploadLogFiles(@Part file_params: MutableList<MultipartBody.Part>): BaseEntity<BaseList<UploadFileEntity>>

    @Multipart
    @POST("api/case/attachment/uploadBatch")
    @Timeout(timeOut = 120)
    suspend fun uploadCaseAttachments(@Part files: List<MultipartBody.Part>): BaseEntity<BaseList<UploadFileEntity>>

    /**
     * Posts a FileEditParentRequest for a batch edit and returns an empty envelope.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/attachment/batchEdit")
    suspend fun editAttachmentsBatch(@Body request: FileEditParentRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Same MatchVersionRequest and ModuleList as fetchModuleList, but to a caller URL. It throws
     * on failure.
     */
    @Headers("Content-type: application/json", "Accept: */*")
    @POST
    suspend fun matchModulesVersionByUrl(@Url url: String, @Body request: MatchVersionRequest): BaseEntity<ModuleList>

    /**
     * Posts a UserMsgCodeRequest to a caller URL and returns UserMsgCodeEntity inside ApiResponse.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun requestUserMsgCode(@Url url: String, @Body request: UserMsgCodeRequest): ApiResponse<BaseEntity<UserMsgCodeEntity>>

    /**
     * Trades a ticket for a UserEntity. Failures throw rather than returning a value.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun exchangeTicketForToken(@Url url: String, @Body request: TicketToTokenRequest): BaseEntity<UserEntity>

    /**
     * Returns LoginEntity in a bare BaseEntity, so HTTP and network failures throw.
     */
    @Headers("Content-type: application/json", "Accept: */*")
    @POST
    suspend fun login(@Url url: String, @Body request: UserRequest): BaseEntity<LoginEntity>

    @Headers("Content-type: application/json", "Accept: */*")
    @POST
    suspend fun getPublicKey(@Url url: String): BaseEntity<PublicKey>

    /**
     * The type segment is fixed in the path, so the method takes no arguments.
     */
    @GET("api/micro/configure/v1/queryConfigureIsDefaultByType/1")
    @Headers("Content-type: application/json", "Accept: */*")
    suspend fun queryDefaultStreamConfig(): ApiResponse<BaseEntity<BaseStreamConfig>>

    /**
     * Throws on failure and returns a single CaseDetailEntity.
     */
    @Headers("Content-type: application/json", "Accept: */*")
    @POST("api/case/info/getCase")
    suspend fun getCaseDetail(@Body request: CaseDetailRequest): BaseEntity<CaseDetailEntity>

    /**
     * The salt argument is sent as a header named salt alongside the declared ones. The only
     * endpoints here that return SaltEntity are getSalt and getSaltByUrl.
     */
    @Headers("Content-type: application/json", "Accept: */*")
    @POST("api/user/v2/loginWithCode")
    suspend fun loginWithCode(@Body request: LoginCodeRequest, @Header("salt") salt: String): BaseEntity<UserWithCodeEntity>

    /**
     * Same body and salt header as loginWithCode, but to a caller URL, decoding
     * UserWithCodeTicketEntity.
     */
    @Headers("Content-type: application/json", "Accept: */*")
    @POST
    suspend fun loginWithCodeTicket(@Url url: String, @Body request: LoginCodeRequest, @Header("salt") salt: String): BaseEntity<UserWithCodeTicketEntity>

    /**
     * Caller-URL form of the ResetPasswordRequest call that changePassword sends to a fixed path.
     */
    @Headers("Content-type: application/json", "Accept: */*")
    @POST
    suspend fun resetPassword(@Url url: String, @Body request: ResetPasswordRequest): BaseEntity<EmptyEntity>

    /**
     * Posts a ForgetPasswordRequest to a caller URL and throws on failure.
     */
    @Headers("Content-type: application/json", "Accept: */*")
    @POST
    suspend fun forgetPassword(@Url url: String, @Body request: ForgetPasswordRequest): BaseEntity<EmptyEntity>

    /**
     * Declares no fixed headers, and every map entry becomes a request header. Despite the
     * nullable value type, Retrofit throws IllegalArgumentException when a map value is null, so
     * each entry needs a value.
     */
    @GET
    suspend fun getSaltByUrl(@Url url: String, @HeaderMap headers: Map<String, String?>): BaseEntity<SaltEntity>

    /**
     * Posts an EmptyRequest body and returns an empty envelope.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/user/v1/loginOut")
    suspend fun logout(@Body request: EmptyRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * The data is a plain List of TypeCodeEntity rather than a BaseList.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun queryTypeCodes(@Url url: String, @Body request: TypeCodesRequest): BaseEntity<List<TypeCodeEntity>>

    /**
     * Shares PlatFormRequest with deleteUser and fetchPlatformUserInfo and decodes a BaseList of
     * PlatformEntity.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun queryPlatforms(@Url url: String, @Body request: PlatFormRequest): ApiResponse<BaseEntity<BaseList<PlatformEntity>>>

    /**
     * getAliToken and verifyAliToken both go to caller-supplied URLs and return their entities
     * inside ApiResponse.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun getAliToken(@Url url: String, @Body request: AliTokenRequest): ApiResponse<BaseEntity<AliTokenEntity>>

    /**
     * Pairs with getAliToken, taking an AliVerifyTokenRequest.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun verifyAliToken(@Url url: String, @Body request: AliVerifyTokenRequest): ApiResponse<BaseEntity<AliVerifyTokenEntity>>

    /**
     * Posts a SaveGpsRequest to the partyAddress save path and gets an empty envelope.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/trial/norms/partyAddress/save")
    suspend fun savePartyAddress(@Body request: SaveGpsRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Posts MyCaseListRequest and decodes a BaseList of MyCaseListEntity.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/info/getMyCaseParty")
    suspend fun queryMyCaseParties(@Body request: MyCaseListRequest): ApiResponse<BaseEntity<BaseList<MyCaseListEntity>>>

    /**
     * Returns a bare BaseEntity, so failures throw. It uses the same TrialInfoRequest as
     * queryTrialAppointments.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/participant/list")
    suspend fun queryCaseParticipants(@Body request: TrialInfoRequest): BaseEntity<CasePersonListEntity>

    /**
     * Despite batch upload naming, it sends FileUploadMultiRequest as a JSON body, not multipart,
     * and decodes UploadFileInfoEntity items.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/case/attachment/fileUploadBatch")
    suspend fun uploadFileBatch(@Body request: FileUploadMultiRequest): BaseEntity<BaseList<UploadFileInfoEntity>>

    /**
     * Caller-URL counterpart to sendChangePhoneCode, with the same CaptchaRequest body.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST
    suspend fun sendCaptcha(@Url url: String, @Body request: CaptchaRequest): ApiResponse<BaseEntity<EmptyEntity>>

    /**
     * Shares its path and body with fetchModuleList, but wraps the result in ApiResponse, so
     * failures arrive as values.
     */
    @Headers("Content-type: application/json", "Accept: */*")
        @POST("api/modules/version/matchModulesVersion")
    suspend fun matchModulesVersion(@Body request: MatchVersionRequest): ApiResponse<BaseEntity<ModuleList>>
}
