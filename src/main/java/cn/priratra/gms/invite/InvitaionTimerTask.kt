/*
 * Wraps an invitation and a failure callback in a runnable that, when run, marks the invitation
 * failed as expired unless it was handled in time. The task builds its runnable at construction.
 * Whoever schedules it must set dealInTime to true once the invitation is answered. They may also
 * assign listener to receive onFailure, which stays silent while listener is null.
 */
package cn.priratra.gms.invite

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.callback.ResultCallbackFail
import cn.priratra.gms.utils.LogUtils

class InvitaionTimerTask {
    var invitation: Invitation
    var failedCallback: ResultCallbackFail
    lateinit var runnable: InvitaionTimerRunnable

    constructor(invitation: Invitation, failedCallback: ResultCallbackFail) {
        this.invitation = invitation
        this.failedCallback = failedCallback
        init()
    }

    /**
     * With this constructor, failures reach only the listener, because the default callback
     * ignores them.
     */
    constructor(invitation:Invitation) : this(invitation, object : ResultCallbackFail{
        override fun onFailure(errorInfo: ErrorInfo) {}
    })

    fun init() {
        runnable = InvitaionTimerRunnable(invitation,failedCallback)
    }

    class InvitaionTimerRunnable(var invitation:Invitation, var failedCallback: ResultCallbackFail) : Runnable {
        var isDone = false
        var listener:GMSInvitationEventListener? = null
        val TIME_LIMIT:Long = 60 * 1000L
        val ERROR:String = "INVITATION_ERR_INVITATION_EXPIRE"

        /**
         * Setting this to true before run executes suppresses the failure. Run also sets it, so a
         * second run reports nothing.
         */
        var dealInTime:Boolean = false

        // Fails the invitation as expired unless it was handled before the timer fired
        override fun run() {
            if(!dealInTime) {
                invitation.state = InviteState.INVITATION_STATE_FAILURE
                if(listener != null) {
                    LogUtils.e("invitation onFailure ","invitation:$invitation reason:${InvitationFailureReason.INVITATION_ERR_INVITATION_EXPIRE}")
                    listener?.onFailure(invitation, InvitationFailureReason(InvitationFailureReason.INVITATION_ERR_INVITATION_EXPIRE))
                }
                failedCallback.onFailure(ErrorInfo(-1, ERROR))
            }
            dealInTime = true
            isDone = true
        }
    }
}
