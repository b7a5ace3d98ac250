/*
 * Gives callers a single object for reaching the trial backend through an injected
 * TrialApiService. Each suspend method forwards its arguments to one service call and returns that
 * call's result, with the return type inferred. Nothing here adds caching, retries or error
 * handling. A few methods build the request object themselves from plain strings, such as password
 * login and sending or verifying a captcha. Five methods choose between two endpoints by calling
 * CloudUtil.isSocketVersionV2() at the moment each call is made, so a change in that result
 * affects the next call without rebuilding the repository.
 */
package api

import com.talberio.model.AddLogRequest
import com.talberio.model.AddNoteRequest
import com.talberio.model.AddressListRequest
import com.talberio.model.AliTokenRequest
import com.talberio.model.AliVerifyTokenRequest
import com.talberio.model.CaptchaRequest
import com.talberio.model.CaseDetailRequest
import com.talberio.model.CaseFileUploaderRequest
import com.talberio.model.ChangePhoneRequest
import com.talberio.model.CheckPasswordRequest
import com.talberio.model.CloseMicroPhoneRequest
import com.talberio.model.DiffRecordRequest
import com.talberio.model.DiffWitnessRequest
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.EmptyRequest
import com.talberio.model.ExceptionBehaviorListRequest
import com.talberio.model.ExitTrialRequest
import com.talberio.model.FaceVerifyRequest
import com.talberio.model.FeedBackNotifyRequest
import com.talberio.model.FileEditParentRequest
import com.talberio.model.FileListRequest
import com.talberio.model.FileUploadMultiRequest
import com.talberio.model.ForgetPasswordRequest
import com.talberio.model.GetChatRequest
import com.talberio.model.GmsTokenRequest
import com.talberio.model.GuaranteeGetRequest
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.GuaranteeRequest
import com.talberio.model.HasTerminalRequest
import com.talberio.model.HelpCenterRequest
import com.talberio.model.IdCardCheckRequest
import com.talberio.model.IdCardUpdateRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialRequest
import com.talberio.model.JudgeCloseMicroPhoneRequest
import com.talberio.model.LawCalendarRequest
import com.talberio.model.LawCaseListRequest
import com.talberio.model.LocationRequest
import com.talberio.model.LoginCodeRequest
import com.talberio.model.MatchVersionRequest
import com.talberio.model.MyCaseListRequest
import com.talberio.model.MyEvidenceListRequest
import com.talberio.model.MyTrialInfosRequest
import com.talberio.model.MyTrialRequest
import com.talberio.model.ParticipantHadSignatureRequest
import com.talberio.model.PlatFormRequest
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.QrCodeLoginRequest
import com.talberio.model.QueryTrialRequest
import com.talberio.model.RegisterRequest
import com.talberio.model.ResetPasswordRequest
import com.talberio.model.ReuseGuaranteeSignRequest
import com.talberio.model.SaveGpsRequest
import com.talberio.model.SaveSendAddressNewRequest
import com.talberio.model.SaveSendAddressRequest
import com.talberio.model.SetPasswordRequest
import com.talberio.model.SignInfoRequest
import com.talberio.model.TicketToTokenRequest
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrailRecordSignRequest
import com.talberio.model.TrialAddressRequest
import com.talberio.model.TrialInfoRequest
import com.talberio.model.TrialParticipantRecordRequest
import com.talberio.model.TypeCodesRequest
import com.talberio.model.UserMsgCodeRequest
import com.talberio.model.UserRequest
import com.talberio.model.VerifyCaptchaRequest
import com.talberio.model.WitnessRequest
import com.talberio.utils.CloudUtil
import okhttp3.MultipartBody

/**
 * The service comes in through the constructor and is never reassigned, so every method shares
 * that one instance and whatever setup it was built with. The class keeps no other state, so
 * concurrent coroutines can call it without coordinating through it.
 */
class RemoteRepository(private val apiService: TrialApiService) {

    /**
     * Takes no arguments, unlike getAppCodeByAccount further down, which reaches getSaltByUrl with
     * an account code and optional headers.
     */
    suspend fun getSalt() = apiService.getSalt()

    /**
     * The account goes to the service as its own argument beside the request body, not inside the
     * request object.
     */
    suspend fun getTypeCodes(account: String, request: TypeCodesRequest) =
        apiService.queryTypeCodes(account, request)

    suspend fun getUserMsgCode(account: String, request: UserMsgCodeRequest) =
        apiService.requestUserMsgCode(account, request)

    suspend fun changePhone(request: ChangePhoneRequest) =
        apiService.changePhone(request)

    /**
     * The version check runs on every call. When CloudUtil.isSocketVersionV2() is true, the result
     * comes from queryWaitingStatus, otherwise from isInWaitingRoom. The function's inferred
     * return type is the common supertype of the two branches, so callers only see one concrete
     * type if both service methods return the same one.
     */
    suspend fun enterWaitingRoom(request: IsEnterWaitingRoomRequest) =
        if (CloudUtil.isSocketVersionV2()) {
            apiService.queryWaitingStatus(request)
        } else {
            apiService.isInWaitingRoom(request)
        }

    /**
     * Same per-call switch as enterWaitingRoom: cancelTrialDevice when the V2 check is true,
     * cancelGmsTrialDevice otherwise. The request object is passed unchanged to whichever endpoint
     * is chosen.
     */
    suspend fun exitTrial(request: ExitTrialRequest) =
        if (CloudUtil.isSocketVersionV2()) {
            apiService.cancelTrialDevice(request)
        } else {
            apiService.cancelGmsTrialDevice(request)
        }

    suspend fun matchVersion(request: MatchVersionRequest) =
        apiService.matchModulesVersion(request)

    suspend fun queryTrialUserDeviceStatus(request: QueryTrialRequest) =
        apiService.queryTrialUserDeviceStatus(request)

    /**
     * The V2 check picks joinTrialV2 or joinTrial. Callers must send a JoinTrialRequest that suits
     * either endpoint, because the same object goes to both.
     */
    suspend fun joinTrial(request: JoinTrialRequest) =
        if (CloudUtil.isSocketVersionV2()) {
            apiService.joinTrialV2(request)
        } else {
            apiService.joinTrial(request)
        }

    suspend fun logout(request: EmptyRequest) =
        apiService.logout(request)

    /**
     * Builds UserRequest positionally as (accountCode, userPwd, sn). Swapping those constructor
     * parameters would still compile but send the wrong fields. userPwd is inserted exactly as
     * received, with no transformation in this method.
     */
    suspend fun loginByPwd(appCode: String, accountCode: String, userPwd: String, sn: String) =
        apiService.login(appCode, UserRequest(accountCode, userPwd, sn))

    /**
     * Differs from loginWithCode below only in also passing appCode. Both send the ticket as a
     * separate argument next to the request.
     */
    suspend fun loginByCode(appCode: String, request: LoginCodeRequest, ticket: String) =
        apiService.loginWithCodeTicket(appCode, request, ticket)

    suspend fun loginWithCode(request: LoginCodeRequest, ticket: String) =
        apiService.loginWithCode(request, ticket)

    suspend fun register(appCode: String, request: RegisterRequest) =
        apiService.register(appCode, request)

    /**
     * Sends the request without an appCode. changePasswordWithAppCode below routes the same
     * request type to resetPassword together with an appCode.
     */
    suspend fun changePassword(request: ResetPasswordRequest) = apiService.changePassword(request)

    suspend fun changePasswordWithAppCode(appCode: String, request: ResetPasswordRequest) =
        apiService.resetPassword(appCode, request)

    suspend fun previewGuarantee(request: GuaranteePreViewRequest) =
        apiService.sendGuaranteePreview(request)

    suspend fun getWitnessList(request: WitnessRequest) =
        apiService.queryWitnessList(request)

    suspend fun getWitnessRecordList(request: WitnessRequest) =
        apiService.queryWitnessRecords(request)

    suspend fun getGuarantee(request: GuaranteeGetRequest) =
        apiService.getGuaranteeFormDetail(request)

    suspend fun getWitnessSignStatus(request: GuaranteeGetRequest) =
        apiService.queryTrialSignStatus(request)

    suspend fun saveGuarantee(request: GuaranteeRequest) =
        apiService.saveOrUpdateGuarantee(request)

    suspend fun getSignData(request: TrailRecordSignRequest) =
        apiService.querySignatures(request)

    suspend fun addTrialSign(request: SignInfoRequest) =
        apiService.addTrialSignature(request)

    suspend fun getSignTypeData(request: TrailRecordSignRequest) =
        apiService.queryTrialSignatures(request)

    /**
     * The token fetched here and the check in verifyAliToken both take an appCode plus their own
     * request type. This method does not pass anything from one call to the other.
     */
    suspend fun getAliToken(appCode: String, request: AliTokenRequest) =
        apiService.getAliToken(appCode, request)

    suspend fun verifyAliToken(appCode: String, request: AliVerifyTokenRequest) =
        apiService.verifyAliToken(appCode, request)


    suspend fun getHelpList(request: HelpCenterRequest) = apiService.queryHelpList(request)

    suspend fun getVersionInfo(appCode: String) = apiService.getAppUpdate(appCode)

    suspend fun getPublicKey(appCode: String) = apiService.getPublicKey(appCode)

    /**
     * Takes the same MatchVersionRequest as matchVersion and getModules, but adds a studio code as
     * a separate argument.
     */
    suspend fun getModulesByStudioCode(studioCode: String, request: MatchVersionRequest) =
        apiService.matchModulesVersionByUrl(studioCode, request)

    suspend fun getModules(request: MatchVersionRequest) =
        apiService.fetchModuleList(request)

    /**
     * headers defaults to an empty map, and its values may be null. Whatever the caller supplies
     * is forwarded as is, with no filtering of null entries here.
     */
    suspend fun getAppCodeByAccount(accountCode: String, headers: Map<String, String?> = emptyMap()) =
        apiService.getSaltByUrl(accountCode, headers)

    /**
     * CaptchaRequest is built as (account, captchaType). For example, sendCaptcha("app", "user1",
     * "LOGIN") sends account "user1" with type "LOGIN" under appCode "app".
     */
    suspend fun sendCaptcha(appCode: String, account: String, captchaType: String) =
        apiService.sendCaptcha(appCode, CaptchaRequest(account, captchaType))

    /**
     * Unlike sendCaptcha, the caller builds the CaptchaRequest, and no appCode is sent.
     */
    suspend fun checkCode(request: CaptchaRequest) =
        apiService.sendChangePhoneCode(request)

    /**
     * The parameter order is (account, captchaType, code), but VerifyCaptchaRequest is built as
     * (account, code, captchaType). verifyCode("app", "u", "LOGIN", "1234") therefore constructs
     * VerifyCaptchaRequest("u", "1234", "LOGIN").
     */
    suspend fun verifyCode(appCode: String, account: String, captchaType: String, code: String) =
        apiService.verifyCaptcha(appCode, VerifyCaptchaRequest(account, code, captchaType))

    suspend fun resetPassword(appCode: String, request: ForgetPasswordRequest) =
        apiService.forgetPassword(appCode, request)

    suspend fun getLawCalendars(request: LawCalendarRequest) =
        apiService.queryMyTrialCalendar(request)

    suspend fun getLawCaseList(request: LawCaseListRequest) =
        apiService.queryMyTrialCases(request)

    suspend fun getTrialSetupInfo(appCode: String) = apiService.getTrialSetupInfo(appCode)

    /**
     * Passes appCode separately, while getMyLawList below sends its request without one.
     */
    suspend fun getMyTrialList(appCode: String, request: MyTrialRequest) =
        apiService.queryMyTrials(appCode, request)

    suspend fun getMyLawList(request: MyTrialInfosRequest) =
        apiService.queryMyTrialInfos(request)

    suspend fun getMyMessageList(request: PreviewSendAddressRequest) =
        apiService.queryMessageAppList(request)

    /**
     * Both the app code and the user id go as bare strings, so no request object is built here.
     * readMessage below follows the same pattern with a message id.
     */
    suspend fun getMsgCount(appCode: String, userId: String) =
        apiService.getMessageCount(appCode, userId)

    suspend fun readMessage(appCode: String, messageId: String) =
        apiService.markMessageRead(appCode, messageId)

    suspend fun saveFaceInfo(request: FaceVerifyRequest) =
        apiService.reportFaceVerifySuccess(request)

    suspend fun queryMyCaseList(request: MyCaseListRequest) =
        apiService.queryMyCaseParties(request)

    suspend fun getParticipantHadSignature(request: ParticipantHadSignatureRequest) =
        apiService.checkParticipantHadSignature(request)

    /**
     * The account code goes beside the request. getUserInfo below sends the same PlatFormRequest
     * type with an appCode instead.
     */
    suspend fun getPlatFormList(accountCode: String, request: PlatFormRequest) =
        apiService.queryPlatforms(accountCode, request)

    suspend fun savePlatform(request: PlatFormRequest) =
        apiService.deleteUser(request)

    suspend fun getUserInfo(appCode: String, request: PlatFormRequest) =
        apiService.fetchPlatformUserInfo(appCode, request)

    suspend fun querySendAddressDetail(request: PreviewSendAddressRequest) =
        apiService.getConfirmationFormDetail(request)

    /**
     * saveSendAddress and saveSendAddressNew take different request types and reach different
     * endpoints, so callers choose by the request they hold.
     */
    suspend fun saveSendAddress(request: SaveSendAddressRequest) =
        apiService.saveOrUpdateConfirmationAddress(request)

    suspend fun saveSendAddressNew(request: SaveSendAddressNewRequest) =
        apiService.saveOrUpdateAddress(request)

    suspend fun previewSendAddress(request: PreviewSendAddressRequest) =
        apiService.sendSurePreview(request)

    suspend fun queryAddressList(request: AddressListRequest) =
        apiService.queryAddressList(request)

    suspend fun getDiffRecords(request: DiffWitnessRequest) =
        apiService.queryParticipantDiffRecords(request)

    /**
     * Reaches the same queryTrialRecord call as getTrailRecordInfo further down, with the same
     * TrailRecordRequest type.
     */
    suspend fun getBehaviorRecord(request: TrailRecordRequest) =
        apiService.queryTrialRecord(request)


    suspend fun getTrialGps(request: LocationRequest) =
        apiService.reportMileage(request)

    suspend fun saveGps(request: SaveGpsRequest) =
        apiService.savePartyAddress(request)

    suspend fun updateIdCard(appCode: String, request: IdCardUpdateRequest) =
        apiService.updateIdCard(appCode, request)

    /**
     * Sends a TicketToTokenRequest under an appCode and returns the service's result unchanged.
     * Any token storage would have to be done by the caller.
     */
    suspend fun loginByRoom(appCode: String, request: TicketToTokenRequest) =
        apiService.exchangeTicketForToken(appCode, request)

    /**
     * hasTerminal and getTrialWitnessState share HasTerminalRequest but call different endpoints.
     */
    suspend fun hasTerminal(request: HasTerminalRequest) =
        apiService.hasTerminal(request)

    suspend fun getTrialWitnessState(request: HasTerminalRequest) =
        apiService.hasTrialWitness(request)

    suspend fun getCaseDetail(request: CaseDetailRequest) =
        apiService.getCaseDetail(request)

    suspend fun getCasePersonList(request: TrialInfoRequest) =
        apiService.queryCaseParticipants(request)

    suspend fun getSendAddressPreview(request: TrialAddressRequest) =
        apiService.showConfirmationAddress(request)


    suspend fun editFolderName(request: FileEditParentRequest) =
        apiService.editAttachmentsBatch(request)

    suspend fun uploadMultiFile(request: FileUploadMultiRequest) =
        apiService.uploadFileBatch(request)

    suspend fun uploadCaseFile(request: CaseFileUploaderRequest) =
        apiService.queryDictionaryByTypeGroups(request)

    /**
     * Sends the multipart parts list unchanged. uploadTrialAttachment further down makes the same
     * uploadCaseAttachments call, so both produce the same request for the same parts.
     */
    suspend fun uploadLogFile(uploadFiles: List<MultipartBody.Part>) =
        apiService.uploadCaseAttachments(uploadFiles)

    suspend fun addLog(request: AddLogRequest) =
        apiService.addLog(request)

    /**
     * Uses the same per-call version switch as joinTrial: toggleVoiceV2 when
     * CloudUtil.isSocketVersionV2() is true, toggleVoice otherwise.
     */
    suspend fun confirmSign(request: CloseMicroPhoneRequest) =
        if (CloudUtil.isSocketVersionV2()) {
            apiService.toggleVoiceV2(request)
        } else {
            apiService.toggleVoice(request)
        }

    /**
     * Takes the trial code as a plain string, so no request object is built.
     */
    suspend fun getBehaviorExceptionInfo(trialCode: String) =
        apiService.getBehaviorExceptionInfo(trialCode)

    suspend fun getEvidenceList(request: MyEvidenceListRequest) =
        apiService.queryAlternateEvidence(request)

    suspend fun controlAudioVideo(request: JudgeCloseMicroPhoneRequest) =
        apiService.controlAudioVideo(request)

    /**
     * caseId and participantType are both strings passed positionally. Reversing them at a call
     * site would compile but query the wrong values.
     */
    suspend fun getCaseTrialExceptionAbilities(caseId: String, participantType: String) =
        apiService.queryAbilityList(caseId, participantType)

    suspend fun getMyEvidence(request: MyEvidenceListRequest) =
        apiService.queryExchangeEvidence(request)

    suspend fun saveDocPageRecord(request: DiffRecordRequest) =
        apiService.queryDiffRecords(request)

    suspend fun getSave(request: AddNoteRequest) =
        apiService.addCaseFileNote(request)

    suspend fun getNotes(request: AddNoteRequest) =
        apiService.queryCaseFileNotes(request)


    /**
     * getFolderList, getFolderFileList and getFileGroupList all take FileListRequest but reach
     * three different service calls.
     */
    suspend fun getFolderList(request: FileListRequest) =
        apiService.queryFileMaterialTypes(request)


    suspend fun getFolderFileList(request: FileListRequest) =
        apiService.queryFileList(request)

    suspend fun getFileGroupList(request: FileListRequest) =
        apiService.queryFileGroups(request)

    /**
     * Only this config call takes a request. getPaasConfig and getStreamConfig below take no
     * arguments.
     */
    suspend fun getGmsConfig(request: GmsTokenRequest) = apiService.getGmsConfig(request)

    suspend fun getPaasConfig() = apiService.getPaasConfig()

    suspend fun getStreamConfig() = apiService.queryDefaultStreamConfig()

    /**
     * Counterpart of enterWaitingRoom with the same per-call check: exitTrialRoom for V2,
     * exitWaitingRoom otherwise.
     */
    suspend fun exitWaitingRoom(request: IsEnterWaitingRoomRequest) =
        if (CloudUtil.isSocketVersionV2()) {
            apiService.exitTrialRoom(request)
        } else {
            apiService.exitWaitingRoom(request)
        }

    suspend fun saveParticipantBehaviorException(request: ExceptionBehaviorListRequest) =
        apiService.queryBehaviorExceptions(request)


    suspend fun saveParticipantRecord(request: TrialParticipantRecordRequest) =
        apiService.queryParticipantRecord(request)

    /**
     * trailPause and trialStart share DisciplinePlayRequest, so the endpoint called is the only
     * difference between them.
     */
    suspend fun trailPause(request: DisciplinePlayRequest) =
        apiService.completeDiscipline(request)

    suspend fun trialStart(request: DisciplinePlayRequest) =
        apiService.startDiscipline(request)

    /**
     * The room id is forwarded as a bare string.
     */
    suspend fun getGroupType(roomId: String) = apiService.getGroupRolesType(roomId)

    suspend fun getTrailMessages(request: TrailRecordRequest) = apiService.queryTrailMessages(request)

    suspend fun getChat(request: GetChatRequest) = apiService.sendChatMessage(request)

    suspend fun participantAppeal(request: FeedBackNotifyRequest) =
        apiService.updateAbilityUserRecord(request)


    suspend fun setPassword(request: SetPasswordRequest) = apiService.setPassword(request)

    suspend fun checkPassword(request: CheckPasswordRequest) = apiService.checkPassword(request)

    /**
     * Makes the same call as uploadLogFile, so it carries the same empty-list behaviour, which is
     * decided entirely by the service.
     */
    suspend fun uploadTrialAttachment(files: List<MultipartBody.Part>) = apiService.uploadCaseAttachments(files)


    /**
     * Identical forwarding to getBehaviorRecord. Both return whatever queryTrialRecord returns.
     */
    suspend fun getTrailRecordInfo(request: TrailRecordRequest) =
        apiService.queryTrialRecord(request)

    suspend fun getTrialDetail(request: TrialInfoRequest) =
        apiService.queryTrialAppointments(request)

    suspend fun reuseGuaranteeSign(request: ReuseGuaranteeSignRequest) =
        apiService.reuseGuaranteeSign(request)

    /**
     * Unlike verifyCode, the caller supplies a finished VerifyCaptchaRequest, and no appCode is
     * sent.
     */
    suspend fun saveMessageCode(request: VerifyCaptchaRequest) = apiService.verifyChangePhoneCode(request)

    suspend fun checkTrial(request: TrialInfoRequest) = apiService.markTrialPlaceUsed(request)

    suspend fun clearNotify(trialCode: String) = apiService.deleteAddress(trialCode)

    /**
     * trialCode and state are two positional strings, so swapping them at a call site compiles but
     * sends the values in the wrong places.
     */
    suspend fun updateTrialState(trialCode: String, state: String) =
        apiService.setDefaultAddress(trialCode, state)


    suspend fun getCourtDiscipline(request: TrailRecordRequest) = apiService.getTrialTemplate(request)

    suspend fun queryIndictment(caseId: String) = apiService.getIndictment(caseId)

    /**
     * Uses the same TrailRecordRequest type as getCourtDiscipline and getTrailMessages, each
     * mapped to its own endpoint.
     */
    suspend fun getSpectatorsCount(request: TrailRecordRequest) = apiService.countSpectatorsByRole(request)

    /**
     * The appCode goes beside the IdCardCheckRequest, matching updateIdCard earlier in the class.
     */
    suspend fun idCardCheck(appCode: String, request: IdCardCheckRequest) = apiService.checkIdCard(appCode, request)

    /**
     * Sends the caller's QrCodeLoginRequest unchanged. Any status value it carries is set by the
     * caller.
     */
    suspend fun qrCodeLoginByApp(request: QrCodeLoginRequest) = apiService.updateQrLoginStatus(request)
}
