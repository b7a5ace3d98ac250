/*
 * Holds one invitation between an inviter and an invitee, with optional request and response text,
 * a numeric state, and the signed-in user's model used to check who may edit which text. Setters
 * return InvitationApiCallError codes rather than throwing: the inviter may set the request and
 * the invitee the response, each under a size limit. Equality and hashing rest on the inviter and
 * invitee pair alone, and getJsonObject serializes every field except the user model.
 */
package cn.priratra.gms.invite

import cn.priratra.gms.connect.UserModel
import cn.priratra.gms.utils.EmptyUtils
import cn.priratra.gms.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject

class Invitation: Cloneable {
    @Throws(JSONException::class)
    internal fun getJsonObject():JSONObject {
        // JSONObject.put removes the key when the value is null, so unset texts are left out of
        // the result.
        val json = JSONObject()
        json.put("inviter",inviter)
        json.put("invitee", invitee)
        json.put("requestInfo", requestInfo)
        json.put("responseInfo", responseInfo)
        json.put("state", state)
        return json
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Invitation {
        // The copy is shallow, so the clone shares the same userModelInfo object.
        return super.clone() as Invitation
    }

    internal var inviter:String?
    internal var invitee:String? = null
    internal var requestInfo:String? = null
    internal var responseInfo:String? = null
    internal var state:Int? = 0
    /**
     * Texts must be strictly shorter than this: 8191 characters are accepted, and 8192 are
     * rejected as an invalid argument.
     */
    internal val CONTENT_LIMIT = 8192
    internal var userModelInfo:UserModel? = null

    internal constructor(inviter:String,userModelInfo: UserModel) {
        this.inviter = inviter
        this.userModelInfo = userModelInfo
    }

    fun getInviter():String? {
        return inviter
    }
    fun getInvitee():String? {
        return invitee
    }
    fun getState():Int? {
        return state
    }
    fun getRequestInfo():String? {
        return requestInfo
    }
    fun getResponseInfo():String? {
        return responseInfo
    }
    fun getRequestinfo():String? {
        return requestInfo
    }
    fun getResponseinfo():String? {
        return responseInfo
    }

    fun setRequestInfo(requestInfo:String): Int {
        // A null user model or user info makes this comparison fail, giving WRONG_IDENTITY. An
        // empty request returns OK but leaves any earlier request in place.
        if(inviter.equals(userModelInfo?.userInfo?.uid)) {
            if(!EmptyUtils.isEmpty(requestInfo))
                if(requestInfo.length < CONTENT_LIMIT) {
                    this.requestInfo = requestInfo
                    return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
                } else {
                    LogUtils.i("Invitation,setRequestInfo over size limit")
                    return InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT
                }
            else
                return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
        }
        return InvitationApiCallError.INVITATION_API_CALL_ERR_WRONG_IDENTITY
    }

    fun setResponseInfo(responseInfo:String): Int {
        // The invitee starts null, so this check fails and returns WRONG_IDENTITY until the
        // invitee is assigned.
        if(invitee.equals(userModelInfo!!.userInfo.uid)) {
            if(EmptyUtils.isEmpty(responseInfo))  {
                return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
            }
            if(responseInfo.length < CONTENT_LIMIT) {
                this.responseInfo = responseInfo
                return InvitationApiCallError.INVITATION_API_CALL_ERR_OK
            } else {
                LogUtils.i("Invitation,setResponseInfo over size limit")
                return InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT
            }
        }
        return InvitationApiCallError.INVITATION_API_CALL_ERR_WRONG_IDENTITY
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Invitation

        // Two invitations with the same inviter and invitee are equal even when their state or
        // texts differ.
        if (inviter != other.inviter) return false
        if (invitee != other.invitee) return false
        return true
    }

    override fun hashCode(): Int {
        var result = inviter.hashCode()
        result = 31 * result + (invitee?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Invitation(inviter='$inviter', invitee=$invitee, requestInfo=$requestInfo, responseInfo=$responseInfo, state=$state)"
    }
}
