/*
 * Runs the invitation lifecycle (create, send, cancel, accept, refuse) over a socket client and
 * turns the server's invitation notifications into listener callbacks. Each outgoing operation
 * checks the local state, then sends a JSON message with an operation type and the serialized
 * invitation; the server's reply moves the invitation to its next state. Live invitations are kept
 * in invitationMap together with a delayed timer task; sending or receiving an arrival starts the
 * timer, and any later answer stops it. Call attach before setEventListener, because every socket
 * call goes through the nullable tsSocketClient and does nothing while it is null.
 */
package cn.priratra.gms.invite.impl

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.callback.LoginStateCallback
import cn.priratra.gms.client.GMSClient
import cn.priratra.gms.connect.EventInterface
import cn.priratra.gms.connect.TsSocketClient
import cn.priratra.gms.connect.TsSocketEvent
import cn.priratra.gms.connect.UserModel
import cn.priratra.gms.constant.LoginStateConstant
import cn.priratra.gms.error.ErrorInfoMap
import cn.priratra.gms.invite.GMSInvitationEventListener
import cn.priratra.gms.invite.InvitaionTimerTask
import cn.priratra.gms.invite.Invitation
import cn.priratra.gms.invite.InvitationApiCallError
import cn.priratra.gms.invite.InvitationManager
import cn.priratra.gms.invite.InvitationNotifyType
import cn.priratra.gms.invite.InviteState
import cn.priratra.gms.invite.InviteType
import cn.priratra.gms.invite.timer.Timers
import cn.priratra.gms.utils.EmptyUtils
import cn.priratra.gms.utils.LogUtils
import cn.priratra.gms.utils.RegexMatches
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

class InvitationManagerImpl: InvitationManager(), LoginStateCallback {
    private var TAG = InvitationManagerImpl::class.java.simpleName
    private var tsSocketClient: TsSocketClient? = null
    private var gmsInvitationEventListener: GMSInvitationEventListener? = null
    /**
     * Holds each invitation that has a pending timer. Lookups by inviter and invitee scan these
     * keys, so an invitation stays findable here only while its timer is pending.
     */
    private var invitationMap: HashMap<Invitation, InvitaionTimerTask> = HashMap()
    /**
     * Held while an outgoing message is built and handed to the socket, and while createImpl
     * searches and fills the map.
     */
    private var invitelRwl: ReentrantLock = ReentrantLock()
    /**
     * Makes reply callbacks and incoming notifications run one at a time, because both change
     * invitation state and the timer map.
     */
    private var callBackRwl: ReentrantLock = ReentrantLock()
    private var rtmClient: GMSClient? = null
    /**
     * Internal codes returned by getResult. They are not server codes: a server result of 0 is
     * mapped to SUCCESS (-1), and a transport error is mapped to FAILED (0).
     */
    private val SUCCESS = -1     //成功
    private val FAILED = 0      //失败
    //是否断开链接
    @Volatile
    private var disConnect: Boolean = false

    /**
     * Must run before setEventListener or any API call. Without it, tsSocketClient is null, the
     * sends are skipped, and userModelInfo, which this class reads but does not declare, stays
     * unset.
     */
    fun attach(rtmClient: GMSClient, tsSocketClient: TsSocketClient, userModelInfo: UserModel){
        this.rtmClient = rtmClient
        this.tsSocketClient = tsSocketClient
        this.userModelInfo = userModelInfo
    }

    /**
     * Stops an invitation's timer. It removes the map entry first, then sets dealInTime on the
     * runnable, and takes it out of the Timers queue only while it has not finished. Nothing
     * happens if the invitation has no entry.
     */
    private fun cancelSendInvitaionTimer(invitation: Invitation){
        val invitaionTimerTask = invitationMap[invitation]?: return
        invitationMap.remove(invitation)
        invitaionTimerTask.runnable?.dealInTime = true
        if (invitaionTimerTask.runnable?.isDone == false){
            Timers.getInstance().removeRunnable(invitaionTimerTask.runnable)
        }
    }

    /**
     * Starts the timeout for an invitation. A task is created only when the map has none, and its
     * listener is set only then, so a later setEventListener does not reach existing tasks. The
     * posted wrapper runs the task after TIME_LIMIT and then drops the map entry.
     */
    private fun startSendInvitaionTimer(invitation: Invitation){
        var invitaionTimerTask = invitationMap[invitation]
        if (invitaionTimerTask == null){
            invitationMap[invitation] = InvitaionTimerTask(invitation)
            invitaionTimerTask = invitationMap[invitation]
            invitaionTimerTask!!.runnable!!.listener = gmsInvitationEventListener
        }
        Timers.getInstance().postRunnableDelay(Runnable {
            invitaionTimerTask?.runnable!!.run()
            invitationMap.remove(invitation)
        }, invitaionTimerTask?.runnable!!.TIME_LIMIT
        )
    }
    /***
     * 创建invitation 给invite与invitee字段赋值
     */

    override fun createImpl(invitee: String, requestInfo: String?): Invitation? {
        // The inviter is always the logged-in uid. Without user info this throws instead of
        // returning null, so callers must handle the exception.
        val userInfo = userModelInfo?.userInfo
        if (userInfo == null) {
            LogUtils.a("createImpl params emtpy")
            throw NullPointerException("params emtpy")
        }

        // Rejects an invitee outside 1 to 64 characters of the allowed set. For example, an empty
        // string or a 65-character id throws IllegalArgumentException before the lock is taken.
        if (!RegexMatches.matches("^[a-zA-Z0-9!#\$%&()+-:,;<=>?@^_{}|~,]{1,64}\$", invitee)) {
            LogUtils.i(TAG,"INVITATION_API_CALL_ERR_INVALID_ARGUMENT:${invitee}")
            throw IllegalArgumentException("INVITATION_API_CALL_ERR_INVALID_ARGUMENT");
        }

        invitelRwl.lock()
        //初始化 invitation
        val uid = userInfo.uid
        // Returns the invitation already in the map for the same inviter and invitee. The given
        // requestInfo is then ignored and the state is not reset to IDLE.
        var invitation = invitationMap.keys.firstOrNull { it.inviter == uid && it.invitee == invitee }
        if(null == invitation){
            invitation = Invitation(uid, userModelInfo!!)
            invitation.invitee = invitee
            if(!EmptyUtils.isEmpty(requestInfo)){
                // If setRequestInfo reports anything but OK, the lock is released and null is
                // returned. The caller gets no error code.
                val invitationResult = invitation.setRequestInfo(requestInfo!!)
                if (InvitationApiCallError.INVITATION_API_CALL_ERR_OK != invitationResult){
                    invitelRwl.unlock()
                    return null
                }
            }
            invitation.state = InviteState.INVITATION_STATE_IDLE
        }
        invitelRwl.unlock()
        return invitation
    }

    /**
     * Shared check for cancel, accept and refuse, in this order: disconnected (-1, PEER_OFFLINE),
     * state other than ARRIVED (-2, INVALID_STATE), missing user model (INVALID_STATE with no
     * callback), wrong identity (-3, WRONG_IDENTITY). When checkInvitee is true the current uid
     * must be the invitee (accept, refuse). When it is false the uid must be the inviter (cancel).
     */
    private fun checkState(invitation: Invitation, resultCallback: ResultCallback<Invitation>?, checkInvitee : Boolean = true): Int{
        if (disConnect){
            resultCallback?.onFailure(
                ErrorInfo(
                    -1,
                    "CANCEL_INVITATION_TIMEOUT"
                )
            )
            return InvitationApiCallError.INVITATION_API_CALL_ERR_PEER_OFFLINE
        }
        if (invitation.state == null || invitation.state != InviteState.INVITATION_STATE_ARRIVED){     //idle arrived refused accept cancel
            resultCallback?.onFailure(
                ErrorInfo(
                    -2,
                    "INVITATION_API_CALL_ERR_INVALID_STATE"
                )
            )
            return InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_STATE
        }
        if (userModelInfo == null){
            LogUtils.e("Invite", "LOG_TYPE_INVITATION:userinfo empty")
            return InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_STATE
        }
        if (userModelInfo!!.userInfo.uid != if (checkInvitee)invitation.invitee else invitation.inviter){
            resultCallback?.onFailure(
                ErrorInfo(
                    -3,
                    "INVITATION_API_CALL_ERR_WRONG_IDENTITY"
                )
            )
            return InvitationApiCallError.INVITATION_API_CALL_ERR_WRONG_IDENTITY
        }
        return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
    }

    /**
     * Only an IDLE invitation can be sent. The returned OK means the message was handed to the
     * socket, not that the server accepted it; the real outcome arrives later through
     * resultCallback.
     */
    override fun sendImpl(invitation: Invitation, resultCallback: ResultCallback<Invitation>): Int {

        if (disConnect){
            resultCallback?.onFailure(
                ErrorInfo(
                    -1,
                    "SEND_INVITATION_TIMEOUT"
                )
            )
            return InvitationApiCallError.INVITATION_API_CALL_ERR_PEER_OFFLINE
        }
        if (invitation.state == null || invitation.state != InviteState.INVITATION_STATE_IDLE){
            resultCallback?.onFailure(
                ErrorInfo(
                    -2,
                    "INVITATION_API_CALL_ERR_INVALID_STATE"
                )
            )
            return InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_STATE
        }

        invitelRwl.lock()
        //入参
        val jsonObject2pa = JSONObject()
        jsonObject2pa.put("type", InviteType.SEND)              //操作
        invitation.state = InviteState.INVITATION_STATE_IDLE    //需要修改发送状态
        jsonObject2pa.put("invitation", invitation.getJsonObject())
        // The reply lambda runs later, after invitelRwl has been released. Only a server success
        // moves the state to ARRIVED and starts the timeout. A transport error reports its text
        // with code -3, and any other code is translated by ErrorInfoMap.
        tsSocketClient?.sendSocketMsg(TsSocketEvent.INVITATION_OP, jsonObject2pa) {
            callBackRwl.lock()
            val result = getResult(it)
            if (result == SUCCESS){
                invitation.state = InviteState.INVITATION_STATE_ARRIVED
                startSendInvitaionTimer(invitation)
                resultCallback?.onSuccess(invitation)
            } else if (result == FAILED){
                resultCallback?.onFailure(
                    ErrorInfo(
                        -3,
                        it[0].toString()
                    )
                )
            } else {
                resultCallback?.onFailure(ErrorInfoMap.getErrorMsg(
                        ErrorInfoMap.TYPE_invitationOp,
                        result
                    )
                )
            }
            callBackRwl.unlock()
        }
        invitelRwl.unlock()
        return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
    }

    override fun cancelImpl(
        invitation: Invitation,
        resultCallback: ResultCallback<Invitation>
    ): Int {
        // Passes false so that only the inviter can cancel.
        val invitationCheck = checkState(invitation, resultCallback, false)
        if (InvitationApiCallError.INVITATION_API_CALL_ERR_OK != invitationCheck){
            return invitationCheck
        }
        invitelRwl.lock()
        val jsonObject2pa = JSONObject()
        jsonObject2pa.put("type", InviteType.CANCEL)            //操作
        invitation.state = InviteState.INVITATION_STATE_ARRIVED
        jsonObject2pa.put("invitation", invitation.getJsonObject())
        tsSocketClient?.sendSocketMsg(TsSocketEvent.INVITATION_OP, jsonObject2pa) {
            callBackRwl.lock()
            val result = getResult(it)
            if (result == SUCCESS){
                invitation.state = InviteState.INVITATION_STATE_CANCELED
                cancelSendInvitaionTimer(invitation)
                resultCallback.onSuccess(invitation)
            } else if (result == 4) {
                cancelSendInvitaionTimer(invitation)
                resultCallback.onFailure(ErrorInfoMap.getErrorMsg(ErrorInfoMap.TYPE_invitationOp, result))
            } else if (result == FAILED){
                resultCallback.onFailure(
                    ErrorInfo(
                        -1,
                        it[0].toString()
                    )
                )
            } else {
                resultCallback.onFailure(ErrorInfoMap.getErrorMsg(
                        ErrorInfoMap.TYPE_invitationOp,
                        result
                    )
                )
            }
            callBackRwl.unlock()
        }
        invitelRwl.unlock()
        return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
    }
    /**
     * Turns a socket reply array into one code. A non-null it[0] means a transport error and gives
     * FAILED. Otherwise it[1] must be a JSONObject: {"result":0} gives SUCCESS (-1), {"result":4}
     * gives 4, and a missing result falls back to -1.
     */
    private fun getResult(it: Array<Any?>): Int {
        if (it[0] != null){
            return FAILED
        }
        val jsonObject = it[1] as JSONObject
        val resultInt = jsonObject.optInt("result", -1)
        return if(resultInt == 0) SUCCESS else resultInt
    }
    override fun acceptImpl(invitation: Invitation, resultCallback: ResultCallback<Invitation>): Int {
        // checkInvitee defaults to true, so only the invitee can accept. On success the state
        // becomes ACCEPTED and the timer stops.
        val invitationCheck = checkState(invitation, resultCallback)
        if (invitationCheck != InvitationApiCallError.INVITATION_API_CALL_ERR_OK){
            return invitationCheck
        }
        invitelRwl.lock()
        val jsonObject2pa = JSONObject()
        jsonObject2pa.put("type", InviteType.ACCEPT)            //操作
        invitation.state = InviteState.INVITATION_STATE_ARRIVED
        jsonObject2pa.put("invitation", invitation.getJsonObject())
        tsSocketClient?.sendSocketMsg(TsSocketEvent.INVITATION_OP, jsonObject2pa) {
            callBackRwl.lock()
            val result = getResult(it)
            if (result == SUCCESS){
                invitation.state = InviteState.INVITATION_STATE_ACCEPTED
                cancelSendInvitaionTimer(invitation)
                resultCallback.onSuccess(invitation)
            } else if (result == FAILED){
                resultCallback.onFailure(
                    ErrorInfo(
                        -1,
                        it[0].toString()
                    )
                )
            } else {
                resultCallback.onFailure(ErrorInfoMap.getErrorMsg(
                        ErrorInfoMap.TYPE_invitationOp,
                        result
                    )
                )
            }
            callBackRwl.unlock()
        }
        invitelRwl.unlock()
        return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
    }

    override fun refuseImpl(invitation: Invitation, resultCallback: ResultCallback<Invitation>): Int {
        // As in accept, only the invitee can refuse. On success the state becomes REFUSED and the
        // timer stops. Failures leave the state at ARRIVED.
        val checkState = checkState(invitation, resultCallback)
        if (checkState != InvitationApiCallError.INVITATION_API_CALL_ERR_OK){
            return checkState
        }
        invitelRwl.lock()
        val jsonObject2pa = JSONObject()
        jsonObject2pa.put("type", InviteType.REFUSE)            //操作
        invitation.state = InviteState.INVITATION_STATE_ARRIVED
        jsonObject2pa.put("invitation", invitation.getJsonObject())
        tsSocketClient?.sendSocketMsg(TsSocketEvent.INVITATION_OP, jsonObject2pa) {
            callBackRwl.lock()
            val result = getResult(it)
            if (result == SUCCESS){
                invitation.state = InviteState.INVITATION_STATE_REFUSED
                cancelSendInvitaionTimer(invitation)
                resultCallback.onSuccess(invitation)
            } else if (result == FAILED){
                resultCallback.onFailure(
                    ErrorInfo(
                        -1,
                        it[0].toString()
                    )
                )
            } else {
                resultCallback.onFailure(ErrorInfoMap.getErrorMsg(
                        ErrorInfoMap.TYPE_invitationOp,
                        result
                    )
                )
            }
            callBackRwl.unlock()
        }
        invitelRwl.unlock()
        return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
    }

    /**
     * Replaces the listener and registers again for socket events. New timer tasks take this
     * listener; tasks already in the map keep the old one.
     */
    override fun setEventListener(listener: GMSInvitationEventListener) {
        this.gmsInvitationEventListener = listener
        registerInviteListener()
    }

    private fun registerInviteListener(){
        // Unregisters first so that repeated calls leave only one login-state registration.
        tsSocketClient?.unRegisterLoginStateListener(this)
        tsSocketClient?.registerLoginStateListener(this)
        // Removes earlier notify handlers with this TAG before adding a new one, so each
        // notification is handled once.
        tsSocketClient?.removeEventListenerByTag(TAG)
        tsSocketClient?.registerEventListener(TsSocketEvent.INVITATION_NOTIFY,
            object : EventInterface(TAG) {
                override fun invoke(obj: Array<Any?>) {
                    callBackRwl.lock()            //回调需要串行
                    var invitationNew: Invitation? = null
                    // obj[0] must be a JSONObject. Its "type" selects the event, and its
                    // "invitation" holds inviter, invitee, state, requestInfo and responseInfo.
                    val jsonObject = obj.get(0) as JSONObject      //callback
                    val notifyType = jsonObject.optString("type")
                    val inviteObj = jsonObject.optJSONObject("invitation")
                    if (inviteObj == null){
                        LogUtils.e("Invite","type:${notifyType} -- invitation : ${inviteObj}")
                        // The lock must be released before this early return, or every later
                        // callback would block.
                        callBackRwl.unlock()
                        return
                    }
                    val inviterR = inviteObj.optString("inviter")
                    val inviteeL = inviteObj.optString("invitee")
                    // Reuses the tracked invitation for this inviter and invitee so that the
                    // caller's object is updated. Otherwise a new one is built, and it is tracked
                    // only if an arrived event starts its timer.
                    invitationNew = invitationMap.keys.firstOrNull { it.inviter == inviterR && it.invitee == inviteeL }

                    if (invitationNew == null){
                        invitationNew = Invitation(inviterR, userModelInfo!!)
                        invitationNew?.invitee = inviteeL
                    }
                    // Copies the server's fields over the local ones. The state read here is then
                    // overwritten by the branch below.
                    invitationNew?.state = inviteObj.optInt("state")
                    invitationNew?.requestInfo = inviteObj.optString("requestInfo")
                    invitationNew?.responseInfo = inviteObj.optString("responseInfo")
                    LogUtils.i("Invite", invitationNew.toString())
                    // Types are compared with lowercase enum names such as "arrived". Arrival
                    // starts the timeout, and the three answer types stop it before the listener
                    // runs. Unknown types are only logged.
                    when(notifyType){
                        InvitationNotifyType.ARRIVED.name.lowercase()   ->{ //arrived
                            startSendInvitaionTimer(invitationNew!!)
                            invitationNew?.state = InviteState.INVITATION_STATE_ARRIVED
                            gmsInvitationEventListener?.onArrived(invitationNew)
                        }
                        InvitationNotifyType.CANCELED.name.lowercase()   ->{ //canceled
                            cancelSendInvitaionTimer(invitationNew!!)
                            invitationNew?.state = InviteState.INVITATION_STATE_CANCELED
                            gmsInvitationEventListener?.onCanceled(invitationNew)
                        }
                        InvitationNotifyType.ACCEPTED.name.lowercase()   ->{ //accepted
                            cancelSendInvitaionTimer(invitationNew!!)
                            invitationNew?.state = InviteState.INVITATION_STATE_ACCEPTED
                            gmsInvitationEventListener?.onAccepted(invitationNew)
                        }
                        InvitationNotifyType.REFUSED.name.lowercase()   ->{ //refused
                            cancelSendInvitaionTimer(invitationNew!!)
                            invitationNew?.state = InviteState.INVITATION_STATE_REFUSED
                            gmsInvitationEventListener?.onRefused(invitationNew)
                        }
                        else ->{
                            LogUtils.e("Invite","type:${notifyType} -- invitation : ${invitationNew}")
                        }
                    }
                    callBackRwl.unlock()
                }
            }
        )
    }

    /***
     * 停止当前所有的定时器
     */
    fun clear() {
        // Marks every pending timer as handled and takes unfinished ones out of the Timers queue,
        // then empties the map.
        for(key in invitationMap){
            val invitaionTimerTask = invitationMap[key.key]?: return
            invitaionTimerTask.runnable?.dealInTime = true
            if (invitaionTimerTask.runnable?.isDone == false){
                Timers.getInstance().removeRunnable(invitaionTimerTask.runnable)
            }
        }
        invitationMap.clear()
    }

    /**
     * Keeps disConnect, a volatile flag read by sendImpl and checkState, in line with the login
     * state. Idle states, states whose masked value is at or below STATE_RECONNECT_SUCCESS, and
     * login failure clear the flag, and DISCONNECT sets it. The branches are checked in that
     * order, and any other state leaves the flag as it was.
     */
    override fun onStateChange(state: Int, info: String) {
        if (state == LoginStateCallback.STATE_IDEL){
            disConnect = false
        } else if (state != LoginStateCallback.STATE_IDEL && state and LoginStateConstant.STATE_CONSTANT <= LoginStateCallback.STATE_RECONNECT_SUCCESS){
            disConnect = false
        } else if (state == LoginStateCallback.STATE_DISCONNECT){
            disConnect = true
        } else if (state == LoginStateCallback.STATE_LOGIN_Failed){
            disConnect = false
        }
    }
    fun getDisConnect(): Boolean {
        return disConnect
    }
    /**
     * Lets outside code set the flag directly; the next onStateChange can overwrite it.
     */
    fun setDisConnect(disConnect: Boolean) {
        this.disConnect = disConnect
    }


}
