package app.repository

import api.RemoteRepository
import com.talberio.model.BaseList
import com.talberio.model.EmptyEntity
import com.talberio.model.EmptyRequest
import com.talberio.model.EvidenceEntity
import com.talberio.model.FileEditParentRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.MatchVersionRequest
import com.talberio.model.ModuleList
import com.talberio.model.MyEvidenceListRequest
import com.talberio.model.MyNotifyEntity
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.TicketToTokenRequest
import com.talberio.model.UserEntity
import com.talberio.model.UserMsgCodeEntity
import com.talberio.model.UserMsgCodeRequest
import com.talberio.model.WaitingRoomEntity
import di.l
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MainRepository(
    private val api: RemoteRepository,
    private val maxRetries: Int
) {
    /**
     * Only ticketToToken's chain sets this to true.
     */
    private var initialized = false

    /**
     * 短信登录
     */
    suspend fun loginByMsgCode(
        form: UserMsgCodeRequest, start: () -> Unit,
        error: (errMsg: String) -> Unit
    ): Flow<UserMsgCodeEntity> {
        // This is a cold flow, so the request runs only when the flow is collected, and again for
        // each collector. flowOn moves this block onto Dispatchers.IO. There is no catch here, so
        // exceptions from api reach the collector.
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
            // Same pattern as loginByMsgCode. Failures are not caught here and surface to whoever
            // collects.
            val response = api.editFileParent(form)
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
        return flow {
            // The ticket is forwarded as given, even when it is null or empty.
            val response = api.ticketToToken(ticket, form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.l {
            // A null or empty ticket is reported through error with the same message used for
            // thrown failures.
            if (ticket.isNullOrEmpty()) {
                error.invoke("登录失败")
            }
        }.l {
            initialized = true
        }.l {
            start.invoke()
        }.flowOn(Dispatchers.IO).catch {
            it.printStackTrace()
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
            val response = api.listMyEvidence(form)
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
            val response = api.ping(form)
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
            val response = api.listEvidence(form)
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
            val response = api.matchModules(form)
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
            val response = api.enterWaitingRoom(form)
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
            val response = api.listNotifies(form)
            processSuccessFail(response, start, error) {
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }
}
