/*
 * Defines the public invitation operations for a subclass to implement. Create, send, cancel,
 * accept and refuse each first check that the user is logged in, then delegate to the matching
 * protected Impl method. When the user is logged out, create returns null. The other four report a
 * NOT_LOGGED_IN failure to the callback and return the USER_NOT_LOGGED_IN code. The subclass must
 * set userModelInfo before any call, since the login check dereferences it.
 */
package cn.priratra.gms.invite

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.connect.UserModel
import org.json.JSONException

abstract class InvitationManager {
    protected var userModelInfo: UserModel? = null

    /**
     * Reports the failure only when a callback is given; create passes null, so it fails without
     * notice.
     */
    private fun checkLoginState(result: ResultCallback<Invitation>?): Boolean {
        if (!userModelInfo!!.isLogin()) {
            if (result != null) {
                // The callback receives InviteResult's failure code, while the caller's return
                // value comes from InvitationApiCallError.
                result.onFailure(ErrorInfo(
                    InviteResult.INVITATION_API_CALL_ERR_FAILURE,
                    InvitationFailureReason.INVITATION_ERR_NOT_LOGGED_IN))
            }
            return false
        } else {
            return true
        }
    }

    fun create(invitee:String, requestInfo:String? = null): Invitation? {
        if(checkLoginState(null))
            return createImpl(invitee,requestInfo)
        return null
    }

    @Throws(JSONException::class)
    fun send(invitation:Invitation,result:ResultCallback<Invitation>): Int {
        return if(checkLoginState(result)) {
            sendImpl(invitation,result)
        } else {
            InvitationApiCallError.INVITATION_API_CALL_ERR_USER_NOT_LOGGED_IN
        }
    }

    @Throws(JSONException::class)
    fun cancel(invitation:Invitation,result: ResultCallback<Invitation>): Int {
        return if(checkLoginState(result)) {
            cancelImpl(invitation,result)
        } else {
            InvitationApiCallError.INVITATION_API_CALL_ERR_USER_NOT_LOGGED_IN
        }
    }

    @Throws(JSONException::class)
    fun accept(invitation:Invitation,result:ResultCallback<Invitation>): Int {
        return if(checkLoginState(result)) {
            acceptImpl(invitation,result)
        } else {
            InvitationApiCallError.INVITATION_API_CALL_ERR_USER_NOT_LOGGED_IN
        }
    }

    @Throws(JSONException::class)
    fun refuse(invitation:Invitation,result: ResultCallback<Invitation>): Int {
        return if(checkLoginState(result)) {
            refuseImpl(invitation,result)
        } else {
            InvitationApiCallError.INVITATION_API_CALL_ERR_USER_NOT_LOGGED_IN
        }
    }

    /**
     * Registering a listener needs no login check and is left entirely to the subclass.
     */
    abstract fun setEventListener(listener: GMSInvitationEventListener)

    protected abstract fun createImpl(invitee:String, requestInfo:String? = null): Invitation?
    @Throws(JSONException::class)
    protected abstract fun sendImpl(invitation:Invitation,result:ResultCallback<Invitation>): Int
    @Throws(JSONException::class)
    protected abstract fun cancelImpl(invitation:Invitation,result: ResultCallback<Invitation>): Int
    @Throws(JSONException::class)
    protected abstract fun acceptImpl(invitation:Invitation,result:ResultCallback<Invitation>): Int
    @Throws(JSONException::class)
    protected abstract fun refuseImpl(invitation:Invitation,result: ResultCallback<Invitation>): Int
}
